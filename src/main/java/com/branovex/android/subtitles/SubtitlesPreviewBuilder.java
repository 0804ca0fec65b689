package com.branovex.android.subtitles;

/**
 * Creates the subtitles preview that SubtitlesPreviewView shows (PlayerSDK.subtitlesPreviewBuilder).
 */
public interface SubtitlesPreviewBuilder {

    SubtitlesPreview build();
}
