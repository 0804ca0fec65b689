// Stand-in for ExoPlayer's mediacodec.MediaCodecInfo (the modified ExoPlayer 2.x the tree is
// written against): a decoder of the device and what it can do.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecInfo.CodecCapabilities;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

public final class MediaCodecInfo {

  public final String name;
  public final String mimeType;
  public final String codecMimeType;
  @Nullable public final CodecCapabilities capabilities;
  public final boolean adaptive;
  public final boolean secure;
  public final boolean hardwareAccelerated;
  public final boolean softwareOnly;
  public final boolean vendor;

  private MediaCodecInfo(String name, String mimeType, String codecMimeType,
      @Nullable CodecCapabilities capabilities, boolean hardwareAccelerated, boolean softwareOnly,
      boolean vendor, boolean forceDisableAdaptive, boolean forceSecure) {
    this.name = name;
    this.mimeType = mimeType;
    this.codecMimeType = codecMimeType;
    this.capabilities = capabilities;
    this.hardwareAccelerated = hardwareAccelerated;
    this.softwareOnly = softwareOnly;
    this.vendor = vendor;
    adaptive = !forceDisableAdaptive && capabilities != null
        && capabilities.isFeatureSupported(CodecCapabilities.FEATURE_AdaptivePlayback);
    secure = forceSecure || (capabilities != null
        && capabilities.isFeatureSupported(CodecCapabilities.FEATURE_SecurePlayback));
  }

  public static MediaCodecInfo newInstance(String name, String mimeType, String codecMimeType,
      @Nullable CodecCapabilities capabilities, boolean hardwareAccelerated, boolean softwareOnly,
      boolean vendor, boolean forceDisableAdaptive, boolean forceSecure) {
    return new MediaCodecInfo(name, mimeType, codecMimeType, capabilities, hardwareAccelerated,
        softwareOnly, vendor, forceDisableAdaptive, forceSecure);
  }

  /** Whether the decoder takes the format's codec and, for video, its size. */
  public boolean isFormatSupported(Format format) {
    String codecMime = format.codecs == null ? null : MimeTypes.getMediaMimeType(format.codecs);
    if (codecMime != null && !codecMime.equals(mimeType)) {
      return false;
    }
    // Past the MIME check, audio formats always pass and codec profile and level go unchecked;
    // ExoPlayer's isFormatSupported also checks profile and level and, for audio, sample rate and
    // channel count.
    if (capabilities == null || format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
        || capabilities.getVideoCapabilities() == null) {
      return true;
    }
    return capabilities.getVideoCapabilities().isSizeSupported(format.width, format.height);
  }
}
