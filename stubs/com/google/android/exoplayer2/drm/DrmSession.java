// Stand-in for ExoPlayer's drm.DrmSession (the modified ExoPlayer 2.x the tree is written against;
// the fork's is a class): a DRM session that a session manager hands out, and its error.
package com.google.android.exoplayer2.drm;

public abstract class DrmSession<T extends ExoMediaCrypto> {

  /** The error of a session. */
  public static class DrmSessionException extends Exception {

    public DrmSessionException(Throwable cause) {
      super(cause);
    }
  }
}
