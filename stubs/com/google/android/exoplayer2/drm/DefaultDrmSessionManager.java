// Stand-in for ExoPlayer's drm.DefaultDrmSessionManager (the modified ExoPlayer 2.x the tree is
// written against): the library's session manager over a DRM system and a licence callback. DRM
// sessions are a device's work; the stand-in's media sources open none.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {

  /** Builds a session manager. */
  public static final class Builder {

    private UUID uuid;
    private ExoMediaDrm.Provider<?> exoMediaDrmProvider;
    private boolean multiSession;

    public Builder setUuidAndExoMediaDrmProvider(UUID uuid, ExoMediaDrm.Provider<?> exoMediaDrmProvider) {
      this.uuid = uuid;
      this.exoMediaDrmProvider = exoMediaDrmProvider;
      return this;
    }

    public Builder setMultiSession(boolean multiSession) {
      this.multiSession = multiSession;
      return this;
    }

    public DefaultDrmSessionManager<ExoMediaCrypto> build(MediaDrmCallback mediaDrmCallback) {
      return new DefaultDrmSessionManager<>(uuid, exoMediaDrmProvider, mediaDrmCallback, multiSession);
    }
  }

  private final UUID uuid;
  private final ExoMediaDrm.Provider<?> exoMediaDrmProvider;
  private final MediaDrmCallback callback;
  private final boolean multiSession;

  private DefaultDrmSessionManager(UUID uuid, ExoMediaDrm.Provider<?> exoMediaDrmProvider,
      MediaDrmCallback callback, boolean multiSession) {
    this.uuid = uuid;
    this.exoMediaDrmProvider = exoMediaDrmProvider;
    this.callback = callback;
    this.multiSession = multiSession;
  }
}
