/*
 * Supplies the SubtitlesPreview factory, which returns a new ExoSubtitlesPreview on every build()
 * call.
 */
package com.branovex.android.subtitles;

import unnamed.ExoSubtitlesPreview;

public class ExoSubtitlesPreviewBuilder implements SubtitlesPreviewBuilder {

    @Override
    public SubtitlesPreview build() {
        return new ExoSubtitlesPreview();
    }

}
