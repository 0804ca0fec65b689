/*
 * Warning-level player exception for a track that the filters rejected, keeping the numeric reason
 * beside the type. Its explicit cause text is always FilterException, so getCauseMessage returns
 * that instead of reading a cause.
 */
package com.branovex.android.player.exceptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FilterException extends BranovexPlayerException {

    public final int reason;

    /**
     * The argument order here is reason then type, while create takes type then reason.
     */
    public FilterException(int reason, int type, @Nullable String message) {
        super(SEVERITY_WARNING, type, message, (Throwable) null, "FilterException");
        this.reason = reason;
    }

    @NonNull
    public static FilterException create(int type, int reason, @Nullable String message) {
        // Maps the filtered track kind (0 video, 1 audio, 2 text) to the exception type
        int filterType = 0;
        // Any other kind leaves the type at 0, which typeToString prints as UNKNOWN.
        switch (type) {
            case 1:
                filterType = BranovexPlayerException.TYPE_AUDIO_UNSUPPORTED;
                break;
            case 0:
                filterType = BranovexPlayerException.TYPE_VIDEO_UNSUPPORTED;
                break;
            case 2:
                filterType = BranovexPlayerException.TYPE_TEXT_UNSUPPORTED;
                break;
        }
        return new FilterException(reason, filterType, message);
    }
}
