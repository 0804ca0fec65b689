// Stand-in for ExoPlayer's util.Util (the modified ExoPlayer 2.x the tree is written against):
// the pure helpers the tree calls.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

  /** Casts a nullable reference to a non-null type; no check is made. */
  @SuppressWarnings("nullness")
  public static <T> T castNonNull(T value) {
    return value;
  }
}
