// Stand-in for ExoPlayer's text.Cue (the modified ExoPlayer 2.x the tree is written against): a
// piece of subtitle text to show.
package com.google.android.exoplayer2.text;

import androidx.annotation.Nullable;

public class Cue {

  /** A cue that shows nothing, which clears the screen. */
  public static final Cue EMPTY = new Cue("");

  @Nullable public final CharSequence text;

  public Cue(CharSequence text) {
    this.text = text;
  }
}
