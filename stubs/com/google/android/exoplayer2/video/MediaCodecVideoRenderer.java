// Stand-in for ExoPlayer's video.MediaCodecVideoRenderer (the modified ExoPlayer 2.x the tree is
// written against): the video renderer; see MediaCodecRenderer for what the stand-in does. While
// the player renders its format onto a surface it reports the first frame (it draws none). The
// steps a subclass overrides work out the codec's set-up as data (its MediaFormat, the largest
// size and input of the stream's formats, whether a codec is kept, whether a placeholder surface
// is used); nothing here configures a codec. The fork's static switch turns on the output surface
// workaround of some devices.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.Util;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {

  public static boolean deviceNeedsSetOutputSurfaceWorkaround;

  protected static final int KEEP_CODEC_RESULT_NO = 0;
  protected static final int KEEP_CODEC_RESULT_YES_WITHOUT_RECONFIGURATION = 3;

  /** The largest width, height and input size of a stream's formats. */
  public static final class CodecMaxValues {

    public final int width;
    public final int height;
    public final int inputSize;

    public CodecMaxValues(int width, int height, int inputSize) {
      this.width = width;
      this.height = height;
      this.inputSize = inputSize;
    }
  }

  @Nullable private final Handler eventHandler;
  @Nullable private final VideoRendererEventListener eventListener;
  @Nullable private Surface surface;
  private boolean rendering;

  public MediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector,
      long allowedJoiningTimeMs, @Nullable DrmSessionManager<?> drmSessionManager,
      boolean playClearSamplesWithoutKeys, @Nullable Handler eventHandler,
      @Nullable VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
    super(C.TRACK_TYPE_VIDEO, mediaCodecSelector, drmSessionManager);
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
  }

  @Override
  public void handleMessage(int messageType, @Nullable Object payload) {
    if (messageType == MSG_SET_SURFACE) {
      surface = (Surface) payload;
      maybeReportFirstFrame();
    }
  }

  @Override
  public void setRendering(boolean rendering) {
    this.rendering = rendering;
    maybeReportFirstFrame();
  }

  private void maybeReportFirstFrame() {
    Surface surface = this.surface;
    if (rendering && surface != null && format != null && eventHandler != null && eventListener != null) {
      eventHandler.post(() -> eventListener.onRenderedFirstFrame(surface));
    }
  }

  protected MediaFormat getMediaFormat(Format format, String codecMimeType,
      CodecMaxValues codecMaxValues, float codecOperatingRate,
      boolean deviceNeedsNoPostProcessWorkaround, int tunnelingAudioSessionId) {
    MediaFormat mediaFormat = MediaFormat.createVideoFormat(codecMimeType, format.width, format.height);
    if (format.frameRate != Format.NO_VALUE) {
      mediaFormat.setFloat(MediaFormat.KEY_FRAME_RATE, format.frameRate);
    }
    mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, codecMaxValues.width);
    mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, codecMaxValues.height);
    if (codecMaxValues.inputSize != Format.NO_VALUE) {
      mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, codecMaxValues.inputSize);
    }
    if (codecOperatingRate != Format.NO_VALUE) {
      mediaFormat.setFloat(MediaFormat.KEY_OPERATING_RATE, codecOperatingRate);
    }
    if (tunnelingAudioSessionId != C.AUDIO_SESSION_ID_UNSET) {
      mediaFormat.setFeatureEnabled(android.media.MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback, true);
      mediaFormat.setInteger(MediaFormat.KEY_AUDIO_SESSION_ID, tunnelingAudioSessionId);
    }
    return mediaFormat;
  }

  /** Whether a codec set up for the old format can take the new one. */
  protected int canKeepCodec(MediaCodec codec, MediaCodecInfo codecInfo, Format oldFormat,
      Format newFormat) {
    boolean sameMime = Util.areEqual(oldFormat.sampleMimeType, newFormat.sampleMimeType);
    boolean sizeKept = codecInfo.adaptive
        || (oldFormat.width == newFormat.width && oldFormat.height == newFormat.height);
    return sameMime && sizeKept ? KEEP_CODEC_RESULT_YES_WITHOUT_RECONFIGURATION : KEEP_CODEC_RESULT_NO;
  }

  protected CodecMaxValues getCodecMaxValues(MediaCodecInfo codecInfo, Format format,
      Format[] streamFormats) {
    int maxWidth = format.width;
    int maxHeight = format.height;
    int maxInputSize = format.maxInputSize;
    for (Format streamFormat : streamFormats) {
      if (codecInfo.adaptive || streamFormat == format) {
        maxWidth = Math.max(maxWidth, streamFormat.width);
        maxHeight = Math.max(maxHeight, streamFormat.height);
        maxInputSize = Math.max(maxInputSize, streamFormat.maxInputSize);
      }
    }
    return new CodecMaxValues(maxWidth, maxHeight, maxInputSize);
  }

  /** Whether a placeholder surface is used when there is no output surface: where it is secure. */
  protected boolean shouldUseDummySurface(MediaCodecInfo codecInfo) {
    return Util.SDK_INT >= 23 && !codecInfo.secure;
  }
}
