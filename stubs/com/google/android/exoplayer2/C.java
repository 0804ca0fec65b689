// Stand-in for ExoPlayer's C (the modified ExoPlayer 2.x the tree is written against; the registry
// serves no version of it): the constants the tree uses.
package com.google.android.exoplayer2;

public final class C {

  public static final long TIME_UNSET = Long.MIN_VALUE + 1;
  public static final int INDEX_UNSET = -1;
  public static final int LENGTH_UNSET = -1;
  public static final int RESULT_END_OF_INPUT = -1;

  public static final int TRACK_TYPE_UNKNOWN = -1;
  public static final int TRACK_TYPE_AUDIO = 1;
  public static final int TRACK_TYPE_VIDEO = 2;
  public static final int TRACK_TYPE_TEXT = 3;

  public static final int CRYPTO_MODE_AES_CTR = 1;
  public static final int CRYPTO_MODE_AES_CBC = 2;

  public static final int BUFFER_FLAG_KEY_FRAME = 1;
  public static final int BUFFER_FLAG_ENCRYPTED = 1 << 30;

  public static final int DATA_TYPE_MEDIA = 1;

  private C() {}
}
