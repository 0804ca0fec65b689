package com.branovex.android.subtitles;

import androidx.annotation.Nullable;

/**
 * Implemented by code that renders text captions matching the supplied style.
 */
public interface SubtitlesStyleObserver {
    /**
     * Called to instruct the view to re-style its captions with the supplied {@link SubtitlesStyle}
     *
     * @param style the new style or null in case of default.
     */
    void applyStyle(@Nullable SubtitlesStyle style);
}
