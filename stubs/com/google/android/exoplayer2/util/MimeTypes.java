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
}
