/*
 * A video track whose quality list can grow. Each addition re-sorts the list and renumbers
 * bandwidth indices, and readers get only unmodifiable copies.
 */
package com.branovex.android.player.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video track with editable qualities.
 */
public class MutableVideoTrack extends VideoTrack {

    @Override
    public List<VideoTrackQuality> getQualities() {
        return Collections.unmodifiableList(new ArrayList<VideoTrackQuality>(this.qualities));
    }

    public void addQuality(@NonNull VideoTrackQuality qualityToAdd) {
        this.qualities.add(qualityToAdd);

        Collections.sort(this.qualities);
        // After sorting, each quality's bandwidth index is reset to its sorted position. Inserting
        // a quality that sorts first therefore shifts every other index up by one.
        for(int i = 0; i < this.qualities.size(); i++) {
            VideoTrackQuality quality = this.qualities.get(i);
            quality.setBandwidthIndex(i);
        }
    }
}
