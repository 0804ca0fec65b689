// Stand-in for ExoPlayer's drm.FrameworkMediaCrypto (the modified ExoPlayer 2.x the tree is written
// against): the platform MediaCrypto of a DRM session. The fork lets one session hand its
// MediaCrypto over to another.
package com.google.android.exoplayer2.drm;

import android.media.MediaCrypto;

import androidx.annotation.Nullable;

import java.util.UUID;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {

  /** Whether the device needs the keys before a secure decoder can be set up. */
  public static final boolean WORKAROUND_DEVICE_NEEDS_KEYS_TO_CONFIGURE_CODEC = false;

  public final UUID uuid;
  public final byte[] sessionId;
  @Nullable private MediaCrypto mediaCrypto;

  public FrameworkMediaCrypto(UUID uuid, byte[] sessionId, @Nullable MediaCrypto mediaCrypto) {
    this.uuid = uuid;
    this.sessionId = sessionId;
    this.mediaCrypto = mediaCrypto;
  }

  @Nullable
  public MediaCrypto getMediaCrypto() {
    return mediaCrypto;
  }

  public void setMediaCrypto(@Nullable MediaCrypto mediaCrypto) {
    this.mediaCrypto = mediaCrypto;
  }

  /** Gives up the MediaCrypto, which another session now holds. */
  public void detachMediaCrypto() {
    mediaCrypto = null;
  }
}
