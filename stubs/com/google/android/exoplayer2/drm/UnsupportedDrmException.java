// Stand-in for ExoPlayer's drm.UnsupportedDrmException (the modified ExoPlayer 2.x the tree is
// written against): the device does not support a DRM scheme, or failed to set it up.
package com.google.android.exoplayer2.drm;

public final class UnsupportedDrmException extends Exception {

  public static final int REASON_UNSUPPORTED_SCHEME = 1;
  public static final int REASON_INSTANTIATION_ERROR = 2;

  public final int reason;

  public UnsupportedDrmException(int reason) {
    this.reason = reason;
  }

  public UnsupportedDrmException(int reason, Exception cause) {
    super(cause);
    this.reason = reason;
  }
}
