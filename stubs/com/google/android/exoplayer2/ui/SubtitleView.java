// Stand-in for ExoPlayer's ui.SubtitleView (the modified ExoPlayer 2.x the tree is written
// against): the view that subtitle cues are drawn on, in a caption style. It draws nothing here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public class SubtitleView extends View {

  private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;

  public SubtitleView(Context context) {
    this(context, null);
  }

  public SubtitleView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setStyle(CaptionStyleCompat style) {
    this.style = style;
    invalidate();
  }
}
