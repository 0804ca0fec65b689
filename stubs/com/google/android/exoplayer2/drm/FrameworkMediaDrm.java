// Stand-in for ExoPlayer's drm.FrameworkMediaDrm (the modified ExoPlayer 2.x the tree is written
// against): the ExoMediaDrm over the platform's MediaDrm (a device part; under Robolectric it is
// whatever android-all's MediaDrm does).
package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

  private final MediaDrm mediaDrm;

  private FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
    mediaDrm = new MediaDrm(uuid);
  }

  public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
    try {
      return new FrameworkMediaDrm(uuid);
    } catch (UnsupportedSchemeException e) {
      throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e);
    } catch (Exception e) {
      throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
    }
  }

  @Override
  public void setPropertyString(String propertyName, String value) {
    mediaDrm.setPropertyString(propertyName, value);
  }
}
