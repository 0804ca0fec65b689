package com.branovex.android.subtitles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.branovex.android.PlayerSDK;

/**
 * A preview for captions. It renders a one line example caption text, centered in the view,
 * using the supplied style.
 * <p>
 * You can either use this view directly or fetch the preview object using {@link PlayerSDK#subtitlesPreviewBuilder}
 * and {@link SubtitlesPreviewBuilder#build()}.
 */
public class SubtitlesPreviewView extends FrameLayout {
    public final SubtitlesPreview preview;

    public SubtitlesPreviewView(Context context) {
        this(context, null, 0);
    }

    public SubtitlesPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitlesPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The builder is read once, here. Registering one on PlayerSDK later does not affect views
        // that already exist.
        final SubtitlesPreviewBuilder builder = PlayerSDK.subtitlesPreviewBuilder;
        if (builder != null) {
            preview = builder.build();
            // Index 0 puts the preview beneath any children added later.
            addView(preview.createView(context), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            preview.setText("Captions will look like this");
        } else {
            // Without a registered builder the view stays empty, and the setters below do nothing.
            preview = null;
        }
    }

    public void setSubtitlesStyle(@NonNull SubtitlesStyle style) {
        if (preview != null) {
            preview.applyStyle(style);
        }
    }

    public void setText(@NonNull String text) {
        if (preview != null) {
            preview.setText(text);
        }
    }
}
