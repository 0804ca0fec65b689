// Stand-in for ExoPlayer's util.Util (the modified ExoPlayer 2.x the tree is written against):
// the pure helpers the tree calls.
package com.google.android.exoplayer2.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

  /** Whether both are null or equal. */
  public static boolean areEqual(@Nullable Object o1, @Nullable Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  /** Whether the URI names a local file: no scheme, or file. */
  public static boolean isLocalFileUri(Uri uri) {
    String scheme = uri.getScheme();
    return TextUtils.isEmpty(scheme) || "file".equals(scheme);
  }

  /** Casts a nullable reference to a non-null type; no check is made. */
  @SuppressWarnings("nullness")
  public static <T> T castNonNull(T value) {
    return value;
  }
}
