/*
 * Extends Track with an id, a mime type, a bitrate and a final list of VideoTrackQuality entries,
 * and widens equality and hashing to cover them. Callers get the qualities through an unmodifiable
 * view, while the list field itself stays public.
 */
package com.branovex.android.player.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A video track groups a set of {@link VideoTrackQuality}s under a specific id.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class VideoTrack extends Track {
    @Nullable
    public String id;
    @NonNull
    public final List<VideoTrackQuality> qualities = new ArrayList<>();
    public long bitrate;
    @Nullable
    public String mimeType;

    // Delegates with -1, the same marker setBitrate uses for an unknown bitrate.
    public VideoTrack() {
        this(-1);
    }

    public VideoTrack(long bitrate) {
        setBitrate(bitrate);
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns the {@link VideoTrackQuality}s contained in this VideoTrack.
     *
     * @return an unmodifiable list of the qualities
     */
    public List<VideoTrackQuality> getQualities() {
        // A view, not a copy: later changes to the qualities field show through it, but calls that
        // modify the view throw UnsupportedOperationException.
        return Collections.unmodifiableList(qualities);
    }

    public void setBitrate(long bitrate) {
        // Any negative value is normalized to -1, e.g. -500 is stored as -1, so there is a single
        // unknown marker.
        if (bitrate < 0) {
            bitrate = -1;
        }
        this.bitrate = bitrate;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }


    @Override
    public boolean equals(Object other) {
        // The superclass check already rejects null and different runtime classes, which makes the
        // cast below valid.
        if (!super.equals(other)) {
            return false;
        }

        VideoTrack otherTrack = (VideoTrack) other;

        if (bitrate != otherTrack.bitrate) {
            return false;
        }

        if (!Util.areEqual(mimeType, otherTrack.mimeType)) {
            return false;
        }

        if (!Util.areEqual(id, otherTrack.id)) {
            return false;
        }

        // Copying to arrays compares the qualities element by element in order with
        // VideoTrackQuality.equals, so the same entries in a different order are unequal.
        VideoTrackQuality[] thisQualities = qualities.toArray(new VideoTrackQuality[qualities.size()]);
        VideoTrackQuality[] otherQualities = otherTrack.qualities.toArray(new VideoTrackQuality[otherTrack.qualities.size()]);

        if (!Arrays.equals(thisQualities, otherQualities)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Long.valueOf(bitrate).hashCode();
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + qualities.hashCode();
        return result;
    }
}
