// Stand-in for ExoPlayer's mediacodec.MediaCodecRenderer (the modified ExoPlayer 2.x the tree is
// written against): a renderer that would decode with a MediaCodec. A player engine's decoding is
// not rebuilt: it plays a format when its selector finds a decoder for it. A format carrying DRM
// init data gets a session from the renderer's session manager, and the renderer is ready once the
// session has its keys (a session's error is the renderer's). The fork lets its feed be aligned
// with the other track's.
package com.google.android.exoplayer2.mediacodec;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

public abstract class MediaCodecRenderer extends BaseRenderer {

  private final MediaCodecSelector mediaCodecSelector;
  @Nullable private final DrmSessionManager<?> drmSessionManager;
  private boolean feedAligned = true;
  @Nullable protected Format format;
  @Nullable private DrmSession<?> drmSession;

  protected MediaCodecRenderer(int trackType, MediaCodecSelector mediaCodecSelector,
      @Nullable DrmSessionManager<?> drmSessionManager) {
    super(trackType);
    this.mediaCodecSelector = mediaCodecSelector;
    this.drmSessionManager = drmSessionManager;
  }

  @Override
  public void enable(@Nullable Format format) {
    DrmInitData drmInitData = format == null ? null : format.drmInitData;
    if (drmInitData == null || drmSessionManager == null) {
      drmSession = null;
    } else if (this.format == null || !drmInitData.equals(this.format.drmInitData)) {
      drmSession = drmSessionManager.acquireSession(Looper.myLooper(), drmInitData);
    }
    this.format = format;
  }

  @Override
  public boolean isReady() throws ExoPlaybackException {
    if (drmSession == null) {
      return true;
    }
    try {
      drmSession.maybeThrowError();
    } catch (DrmSession.DrmSessionException e) {
      throw ExoPlaybackException.createForRenderer(e);
    }
    return drmSession.getState() == DrmSession.STATE_OPENED_WITH_KEYS;
  }

  /** Whether the renderer feeds its decoder in step with the other track. */
  public final void setFeedAligned(boolean feedAligned) {
    this.feedAligned = feedAligned;
  }

  @Override
  public int supportsFormat(Format format) throws ExoPlaybackException {
    String mimeType = format.sampleMimeType;
    if (MimeTypes.getTrackType(mimeType) != getTrackType()) {
      return FORMAT_UNSUPPORTED_TYPE;
    }
    try {
      List<MediaCodecInfo> decoders = mediaCodecSelector.getDecoderInfos(mimeType, format,
          format.drmInitData != null, false);
      for (MediaCodecInfo decoder : decoders) {
        if (decoder.isFormatSupported(format)) {
          return FORMAT_HANDLED;
        }
      }
      return decoders.isEmpty() ? FORMAT_UNSUPPORTED_SUBTYPE : FORMAT_EXCEEDS_CAPABILITIES;
    } catch (MediaCodecUtil.DecoderQueryException e) {
      throw ExoPlaybackException.createForRenderer(e);
    }
  }
}
