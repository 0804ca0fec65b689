/*
 * Pushes SubtitlesStyle values into an ExoPlayer SubtitleView, turning each style into a
 * CaptionStyleCompat on every applyStyle call.
 */
package com.branovex.android.subtitles;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;

/**
 * {@link SubtitlesStyleObserver} implementation for the ExoPlayer backend.
 */
public class ExoSubtitlesStyleObserver implements SubtitlesStyleObserver {

    public final SubtitleView subtitleView;

    public ExoSubtitlesStyleObserver(@NonNull SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void applyStyle(@Nullable SubtitlesStyle style) {
        // A null style falls back to CaptionStyleCompat.DEFAULT; otherwise only six fields reach
        // the view, and textScale, margins and the text flags are not applied here.
        CaptionStyleCompat styleCompat = style == null ? CaptionStyleCompat.DEFAULT : new CaptionStyleCompat(style.foregroundColor, style.backgroundColor, style.windowColor, style.edgeType, style.edgeColor, style.typeface);
        subtitleView.setStyle(styleCompat);
    }
}
