// Stand-in for ExoPlayer's ui.SubtitleView (the modified ExoPlayer 2.x the tree is written
// against): the view that subtitle cues are drawn on, in a caption style. It draws nothing here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public class SubtitleView extends View {

  private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
  private List<Cue> cues = Collections.emptyList();

  public SubtitleView(Context context) {
    this(context, null);
  }

  public SubtitleView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /** The cues to show; null shows none. */
  public void setCues(@Nullable List<Cue> cues) {
    this.cues = cues != null ? cues : Collections.emptyList();
    invalidate();
  }

  public void setStyle(CaptionStyleCompat style) {
    this.style = style;
    invalidate();
  }
}
