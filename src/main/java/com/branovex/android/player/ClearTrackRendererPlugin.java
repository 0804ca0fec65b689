/*
 * Supplies the default renderer builder for unencrypted audio and video. The builder claims
 * support only when the renderer type is Audio or Video and no DRM configuration is given. It then
 * builds a MediaCodec-based renderer set up from the player controller's context, codec selector,
 * main handler, listeners and buffer settings. CAS is never supported, so createCasRenderer always
 * returns null.
 */
package com.branovex.android.player;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class ClearTrackRendererPlugin implements TrackRendererPlugin {

  public class ClearTrackRendererBuilder implements TrackRendererBuilder {

    @Override
    public boolean supportsDrm(@NonNull Type rendererType, @Nullable DrmConfiguration drmConfig) {
      // A non-null DrmConfiguration disqualifies this builder, leaving protected content to other
      // builders.
      return (rendererType == Type.Audio || rendererType == Type.Video) && drmConfig == null;
    }

    @Nullable
    @Override
    public TrackRendererContainer createDrmRenderer(@NonNull Type rendererType,
        @NonNull PlayerController playerController, @Nullable DrmConfiguration drmConfig) {

      // Any other renderer type, or any DRM configuration, yields null instead of a renderer.
      if (!supportsDrm(rendererType, drmConfig)) {
        return null;
      }

      switch (rendererType) {
        case Audio:
          MediaCodecAudioRenderer audioRenderer = createAudioRenderer(
              playerController.getContext(),
              playerController.getMediaCodecSelector(),
              playerController.getMainHandler(),
              new AudioTrackListener(playerController.getPlayerListeners()),
              playerController);

          return new TrackRendererContainer(audioRenderer, null);

        case Video:
          ExtendedMediaCodecVideoTrackRenderer videoRenderer = createVideoRenderer(
              playerController.getContext(),
              playerController.getMediaCodecSelector(),
              playerController.getMainHandler(),
              new VideoTrackListener(playerController.getPlayerListeners()),
              playerController);
          return new TrackRendererContainer(videoRenderer, null);
      }

      // Not reached for supported types, since supportsDrm admits only Audio and Video; it gives
      // the method a return on every path.
      return null;
    }

    @NonNull
    public final MediaCodecAudioRenderer createAudioRenderer(@NonNull Context context,
        @NonNull MediaCodecSelector mediaCodecSelector,
        @Nullable Handler eventHandler,
        @Nullable AudioRendererEventListener audioListener,
        @Nullable PlayerController playerController) {

      // Feed alignment stays true when there is no controller, no player config or no buffer
      // configuration.
      boolean audioFeedAlignedWithVideo = true;
      if (playerController != null) {
        PlayerConfig config = playerController.getPlayerConfig();
        if (config != null && config.bufferConfiguration != null) {
          audioFeedAlignedWithVideo = config.bufferConfiguration.audioFeedAlignedWithVideo;
        }
      }

      // Audio capabilities come from the AudioCapabilitiesManager instance for this context.
      MediaCodecAudioRenderer audioRenderer = new MediaCodecAudioRenderer(context,
          mediaCodecSelector,
          null, true,
          eventHandler,
          audioListener,
          AudioCapabilitiesManager.getInstance(context).getAudioCapabilities());
      audioRenderer.setFeedAligned(audioFeedAlignedWithVideo);
      return audioRenderer;
    }

    @NonNull
    public final ExtendedMediaCodecVideoTrackRenderer createVideoRenderer(@NonNull Context context,
        @NonNull MediaCodecSelector mediaCodecSelector,
        @Nullable Handler eventHandler,
        @Nullable VideoRendererEventListener videoListener,
        @Nullable PlayerController playerController) {

      // When the controller or its config is absent, no black frame is pushed on dispose and feed
      // alignment stays on.
      boolean pushBlackScreenOnDispose = false;
      boolean videoFeedAlignedWithAudio = true;

      if (playerController != null) {
        PlayerConfig config = playerController.getPlayerConfig();
        if (config != null) {
          pushBlackScreenOnDispose = config.pushBlackScreenOnDispose;
          BufferConfiguration bufferConfiguration = config.bufferConfiguration;
          if (bufferConfiguration != null) {
            videoFeedAlignedWithAudio = bufferConfiguration.videoFeedAlignedWithAudio;
          }
        }
      }

      ExtendedMediaCodecVideoTrackRenderer videoRenderer;
      videoRenderer
          = new ExtendedMediaCodecVideoTrackRenderer(context, mediaCodecSelector,
          5000L,
          null, true,
          eventHandler,
          videoListener, 50,
          pushBlackScreenOnDispose);
      videoRenderer.setFeedAligned(videoFeedAlignedWithAudio);
      return videoRenderer;
    }

    @Override
    public boolean supportsCas(@NonNull Type rendererType, @Nullable CasConfiguration casConfig) {
      // This builder does not handle CAS, so createCasRenderer returns null without reading its
      // arguments.
      return false;
    }

    @Nullable
    @Override
    public TrackRendererContainer createCasRenderer(@NonNull Type rendererType,
        @NonNull PlayerController playerController, @Nullable CasConfiguration casConfig)
        throws BranovexPlayerException {
      return null;
    }

    @Override
    public boolean isDefault() {
      // Reports this builder as the default one.
      return true;
    }
  }

  @NonNull
  @Override
  public TrackRendererBuilder getTrackRendererBuilder() {
    // Returns a new builder on every call; the builder keeps no state of its own.
    return new ClearTrackRendererBuilder();
  }
}
