/*
 * Shows a caption preview: createView makes a subtitle view and keeps it, and setText and
 * applyStyle act on it later.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.subtitles.ExoSubtitlesStyleObserver;
import com.branovex.android.subtitles.SubtitlesPreview;
import com.branovex.android.subtitles.SubtitlesStyle;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.Collections;

/**
 * Shows a sample caption in a subtitle style, on the same view that playback subtitles use.
 */
public class ExoSubtitlesPreview implements SubtitlesPreview {
    @Nullable
    public SubtitleView view;

    @NonNull
    @Override
    public View createView(@NonNull Context context) {
        // The view is kept so that setText and applyStyle can reach it; either call made before
        // createView does nothing.
        view = new SubtitleView(context);
        return view;
    }

    @Override
    public void setText(@NonNull String text) {
        if (view != null) {
            // Each call shows one cue that replaces whatever was shown.
            view.setCues(Collections.singletonList(new Cue(text)));
        }
    }

    @Override
    public void applyStyle(@Nullable SubtitlesStyle style) {
        if (view != null) {
            // A new observer is made for each call, and a null style is passed on to it as given.
            new ExoSubtitlesStyleObserver(view).applyStyle(style);
        }
    }
}
