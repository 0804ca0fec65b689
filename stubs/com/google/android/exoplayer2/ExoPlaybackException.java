// Stand-in for ExoPlayer's ExoPlaybackException (the modified ExoPlayer 2.x the tree is written
// against): a playback failure, here one of the media source.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

  public static final int TYPE_SOURCE = 0;
  public static final int TYPE_RENDERER = 1;

  public final int type;

  private ExoPlaybackException(int type, Throwable cause) {
    super(cause);
    this.type = type;
  }

  public static ExoPlaybackException createForRenderer(Exception cause) {
    return new ExoPlaybackException(TYPE_RENDERER, cause);
  }

  public static ExoPlaybackException createForSource(IOException cause) {
    return new ExoPlaybackException(TYPE_SOURCE, cause);
  }
}
