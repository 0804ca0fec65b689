// Stand-in for ExoPlayer's mediacodec.MediaCodecUtil (the modified ExoPlayer 2.x the tree is
// written against): the device's decoders of a MIME type, from the platform's codec list.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public final class MediaCodecUtil {

  /** The codec list could not be read. */
  public static class DecoderQueryException extends Exception {

    private DecoderQueryException(Throwable cause) {
      super("Failed to query underlying media codecs", cause);
    }
  }

  private MediaCodecUtil() {}

  public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure,
      boolean tunneling) throws DecoderQueryException {
    List<MediaCodecInfo> decoders = new ArrayList<>();
    try {
      // The platform codec list is read again on each call in this stub, while ExoPlayer's
      // MediaCodecUtil caches decoder lists by MIME type and secure and tunneling flags.
      for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
        if (info.isEncoder()) {
          continue;
        }
        for (String type : info.getSupportedTypes()) {
          if (!type.equalsIgnoreCase(mimeType)) {
            continue;
          }
          android.media.MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
          boolean secureSupported = capabilities.isFeatureSupported(
              android.media.MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
          boolean tunnelingSupported = capabilities.isFeatureSupported(
              android.media.MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback);
          if ((secure && !secureSupported) || (tunneling && !tunnelingSupported)) {
            continue;
          }
          boolean softwareOnly = info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.");
          decoders.add(MediaCodecInfo.newInstance(info.getName(), mimeType, type, capabilities,
              !softwareOnly, softwareOnly, !softwareOnly, false, secure));
        }
      }
    } catch (RuntimeException e) {
      throw new DecoderQueryException(e);
    }
    return decoders;
  }

  /** The decoder that passes audio through undecoded. */
  public static MediaCodecInfo getPassthroughDecoderInfo() throws DecoderQueryException {
    return MediaCodecInfo.newInstance("OMX.google.raw.decoder", "audio/raw", "audio/raw", null,
        false, true, false, true, false);
  }
}
