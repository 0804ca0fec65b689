// Stand-in for ExoPlayer's text.CaptionStyleCompat (the modified ExoPlayer 2.x the tree is written
// against): the colours, edge and typeface that subtitles are drawn with.
package com.google.android.exoplayer2.text;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

public final class CaptionStyleCompat {

  public static final int EDGE_TYPE_NONE = 0;

  /** White text on black, no window, no edge, the default typeface. */
  public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE,
      Color.BLACK, Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null);

  public final int foregroundColor;
  public final int backgroundColor;
  public final int windowColor;
  public final int edgeType;
  public final int edgeColor;
  @Nullable public final Typeface typeface;

  public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor,
      int edgeType, int edgeColor, @Nullable Typeface typeface) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.windowColor = windowColor;
    this.edgeType = edgeType;
    this.edgeColor = edgeColor;
    this.typeface = typeface;
  }
}
