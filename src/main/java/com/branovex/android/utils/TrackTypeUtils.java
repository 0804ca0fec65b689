package com.branovex.android.utils;

import androidx.annotation.NonNull;

import com.branovex.android.SdkConsts;

/**
 * Converts ExoPlayer track types (C.TRACK_TYPE_*) into the SDK's media types (SdkConsts.MediaType).
 */
public class TrackTypeUtils {

    /**
     * Audio (1) to 1, video (2) to 0, text (3) to 2, unknown (-1) stays -1, any other to 3 (other).
     */
    public static int toTrackType(int exoTrackType) {
        switch (exoTrackType) {
            case -1:
                return -1;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            default:
                return 3;
        }
    }

    @NonNull
    public static String getTrackTypeName(int exoTrackType) {
        return SdkConsts.getMediaTypeName(toTrackType(exoTrackType));
    }
}
