package com.branovex.android.subtitles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * High level view of a subtitles preview that applies the style as directed by {@link SubtitlesStyleObserver} and
 * renders an example caption.
 *
 * @see unnamed.ExoSubtitlesPreview
 */
public interface SubtitlesPreview extends SubtitlesStyleObserver{
    /**
     * Returns the view that draws the example caption. SubtitlesPreviewView adds it as a
     * full-size, centered first child.
     */
    @NonNull
    View createView(@NonNull Context context);

    /**
     * Sets the example caption text shown by the preview.
     *
     * @param text the caption text.
     */
    void setText(@NonNull String text);
}
