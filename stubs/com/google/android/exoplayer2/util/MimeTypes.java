// Stand-in for ExoPlayer's util.MimeTypes (the modified ExoPlayer 2.x the tree is written
// against): the MIME type constants the tree uses.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

public final class MimeTypes {

  public static final String VIDEO_H264 = "video/avc";
  public static final String VIDEO_H265 = "video/hevc";
  public static final String VIDEO_MPEG2 = "video/mpeg2";
  public static final String AUDIO_AAC = "audio/mp4a-latm";
  public static final String AUDIO_MPEG = "audio/mpeg";
  public static final String AUDIO_AC3 = "audio/ac3";
  public static final String AUDIO_E_AC3 = "audio/eac3";
  public static final String AUDIO_AC4 = "audio/ac4";
  public static final String AUDIO_DTS = "audio/vnd.dts";
  public static final String VIDEO_MP4 = "video/mp4";
  public static final String VIDEO_WEBM = "video/webm";
  public static final String AUDIO_WEBM = "audio/webm";
  public static final String TEXT_VTT = "text/vtt";
  public static final String APPLICATION_TTML = "application/ttml+xml";

  private MimeTypes() {}

  /** The track type of a sample MIME type, from its top-level type; TRACK_TYPE_UNKNOWN else. */
  public static int getTrackType(@Nullable String mimeType) {
    if (mimeType == null) {
      return C.TRACK_TYPE_UNKNOWN;
    } else if (mimeType.startsWith("audio/")) {
      return C.TRACK_TYPE_AUDIO;
    } else if (mimeType.startsWith("video/")) {
      return C.TRACK_TYPE_VIDEO;
    } else if (mimeType.startsWith("text/") || mimeType.startsWith("application/ttml")
        || mimeType.equals("application/x-subrip") || mimeType.equals("application/cea-608")) {
      return C.TRACK_TYPE_TEXT;
    }
    return C.TRACK_TYPE_UNKNOWN;
  }

  public static boolean isAudio(@Nullable String mimeType) {
    return mimeType != null && mimeType.startsWith("audio/");
  }

  public static boolean isVideo(@Nullable String mimeType) {
    return mimeType != null && mimeType.startsWith("video/");
  }

  /** Whether the MIME type is an image's (thumbnail tiles). */
  public static boolean isImage(@Nullable String mimeType) {
    return mimeType != null && mimeType.startsWith("image/");
  }

  /** The sample MIME type of an RFC 6381 codec string, or null where it is not known. */
  @Nullable
  public static String getMediaMimeType(@Nullable String codec) {
    if (codec == null) {
      return null;
    }
    codec = Util.toLowerInvariant(codec.trim());
    if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
      return VIDEO_H264;
    } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
      return VIDEO_H265;
    } else if (codec.startsWith("mp4a")) {
      return AUDIO_AAC;
    } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
      return AUDIO_AC3;
    } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
      return AUDIO_E_AC3;
    } else if (codec.startsWith("stpp")) {
      return APPLICATION_TTML;
    } else if (codec.startsWith("wvtt")) {
      return TEXT_VTT;
    }
    return null;
  }
}
