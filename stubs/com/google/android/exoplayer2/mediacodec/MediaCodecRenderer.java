// Stand-in for ExoPlayer's mediacodec.MediaCodecRenderer (the modified ExoPlayer 2.x the tree is
// written against): a renderer that would decode with a MediaCodec. A player engine's decoding is
// not rebuilt: it plays a format when its selector finds a decoder for it. The fork lets its feed
// be aligned with the other track's.
package com.google.android.exoplayer2.mediacodec;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

public abstract class MediaCodecRenderer extends BaseRenderer {

  private final MediaCodecSelector mediaCodecSelector;
  private boolean feedAligned = true;

  protected MediaCodecRenderer(int trackType, MediaCodecSelector mediaCodecSelector) {
    super(trackType);
    this.mediaCodecSelector = mediaCodecSelector;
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
