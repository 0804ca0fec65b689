// Stand-in for ExoPlayer's drm.DrmSessionManager (the modified ExoPlayer 2.x the tree is written
// against): the DRM session manager a media source prepares and releases, and asks for the
// sessions of its DRM init data; DUMMY manages none.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import androidx.annotation.Nullable;

public interface DrmSessionManager<T> {

  DrmSessionManager<Object> DUMMY = new DrmSessionManager<Object>() {};

  default void prepare() {}

  default void release() {}

  /** Whether a session can be acquired for the init data. */
  default boolean canAcquireSession(DrmInitData drmInitData) {
    return false;
  }

  /** The crypto type of the sessions for the init data, null when none is acquired. */
  @Nullable
  default Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) {
    return null;
  }

  /** A session for the init data, null when the manager gives none. */
  @Nullable
  default DrmSession<?> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
    return null;
  }

  /** The fork's session for clear content of a track type, null when the manager gives none. */
  @Nullable
  default DrmSession<?> acquirePlaceholderSession(Looper playbackLooper, int trackType) {
    return null;
  }
}
