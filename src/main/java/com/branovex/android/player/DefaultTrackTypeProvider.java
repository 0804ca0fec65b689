/*
 * Classifies video formats into three resolution levels (1, 2 and 4), maps each level to a speed
 * factor, and combines media and DRM support values bitwise.
 */
package com.branovex.android.player;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * This is the default implementation.
 */
public class DefaultTrackTypeProvider extends TrackTypeProvider {

    @NonNull
    public final static Pair<Integer, Float> lowLevel = new Pair<>(1, 0.2f);
    @NonNull
    public final static Pair<Integer, Float> midLevel = new Pair<>(2, 0.5f);
    @NonNull
    public final static Pair<Integer, Float> highLevel = new Pair<>(4, 1.0f);

    @Override
    public int getFormatSupport(@NonNull Format format) {
        int trackType;

        int mediaCodecTrackType = MimeTypes.getTrackType(format.sampleMimeType);

        // 2 is the video track type
        if(mediaCodecTrackType == 2) {
            // Either side above 1920x1080 gives high, both sides below 1280x720 give low, and
            // anything else gives mid: 3840x2160 gives 4, 1920x1080 gives 2, 1280x540 gives 2
            // because its width is not below 1280, and 854x480 gives 1.
            if((format.width > 1920) || (format.height > 1080)) {
                trackType = highLevel.first;
            } else {
                trackType = (format.width < 1280 && format.height < 720) ? lowLevel.first : midLevel.first;
            }
        } else {
            trackType = 0;
        }
        return trackType;
    }

    @Override
    public float getSpeed(int trackType) {
        if (trackType == lowLevel.first) {
            return lowLevel.second;
        } else if (trackType == midLevel.first) {
            return midLevel.second;
        } else if (trackType == highLevel.first) {
            return highLevel.second;
        } else {
            // Unknown levels, including 0 for non-video tracks, get 1.0.
            return 1.0f;
        }
    }

    @Override
    public int getTrackSupport(int mediaSupport, int drmSupport) {
        return mediaSupport | drmSupport;
    }

    @Override
    public boolean isTrackEnabled(int mediaSupport, int drmSupport) {
        // Enabled only if the two values share a set bit: 2 & 4 is 0, so the result is false,
        // while getTrackSupport gives 6 for the same pair.
        int trackEnabled = mediaSupport & drmSupport;
        return trackEnabled != 0;
    }
}
