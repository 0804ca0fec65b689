// Stand-in for ExoPlayer's drm.DrmSession (the modified ExoPlayer 2.x the tree is written against;
// the fork's is a class): a DRM session that a session manager hands out, its state and its error.
package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;

public abstract class DrmSession<T extends ExoMediaCrypto> {

  public static final int STATE_ERROR = 1;
  public static final int STATE_OPENED_WITH_KEYS = 4;

  /** The error of a session. */
  public static class DrmSessionException extends Exception {

    public DrmSessionException(Throwable cause) {
      super(cause);
    }
  }

  public abstract int getState();

  /** The session's error, where its state is STATE_ERROR. */
  @Nullable
  public abstract DrmSessionException getError();

  /** Throws the session's error, where its state is STATE_ERROR. */
  public final void maybeThrowError() throws DrmSessionException {
    if (getState() == STATE_ERROR) {
      throw getError();
    }
  }
}
