// Stand-in for ExoPlayer's drm.DummyExoMediaDrm (the modified ExoPlayer 2.x the tree is written
// against): a DRM system that supports nothing, for where the device has none.
package com.google.android.exoplayer2.drm;

public final class DummyExoMediaDrm<T extends ExoMediaCrypto> implements ExoMediaDrm<T> {

  @Override
  public void setPropertyString(String propertyName, String value) {}
}
