// Stand-in for ExoPlayer's Format (the modified ExoPlayer 2.x the tree is written against): the
// description of a track's media, built through the factories the tree calls. The fork's
// factories take the CAS data (a key, IV or CA private data) beside the DRM data.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.Collections;
import java.util.List;

public final class Format {

  public static final int NO_VALUE = -1;

  @Nullable public final String id;
  @Nullable public final String sampleMimeType;
  @Nullable public final String codecs;
  public final int bitrate;
  public final int maxInputSize;
  public final List<byte[]> initializationData;
  @Nullable public final DrmInitData drmInitData;
  @Nullable public final byte[] casData;
  public final int width;
  public final int height;
  public final float frameRate;
  public final int rotationDegrees;
  public final float pixelWidthHeightRatio;
  public final int channelCount;
  public final int sampleRate;
  public final int selectionFlags;
  @Nullable public final String language;
  public final int accessibilityChannel;
  public final long subsampleOffsetUs;

  private Format(@Nullable String id, @Nullable String sampleMimeType, @Nullable String codecs,
      int bitrate, int maxInputSize, @Nullable List<byte[]> initializationData,
      @Nullable DrmInitData drmInitData, @Nullable byte[] casData, int width, int height,
      float frameRate, int rotationDegrees, float pixelWidthHeightRatio, int channelCount,
      int sampleRate, int selectionFlags, @Nullable String language, int accessibilityChannel,
      long subsampleOffsetUs) {
    this.id = id;
    this.sampleMimeType = sampleMimeType;
    this.codecs = codecs;
    this.bitrate = bitrate;
    this.maxInputSize = maxInputSize;
    this.initializationData =
        initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
    this.drmInitData = drmInitData;
    this.casData = casData;
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
    this.rotationDegrees = rotationDegrees;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.selectionFlags = selectionFlags;
    this.language = language;
    this.accessibilityChannel = accessibilityChannel;
    this.subsampleOffsetUs = subsampleOffsetUs;
  }

  public static Format createVideoSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int maxInputSize, int width, int height,
      float frameRate, @Nullable List<byte[]> initializationData, int rotationDegrees,
      float pixelWidthHeightRatio, @Nullable DrmInitData drmInitData, @Nullable byte[] casData) {
    return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, initializationData,
        drmInitData, casData, width, height, frameRate, rotationDegrees, pixelWidthHeightRatio,
        NO_VALUE, NO_VALUE, 0, null, NO_VALUE, Long.MAX_VALUE);
  }

  public static Format createAudioSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int maxInputSize, int channelCount, int sampleRate,
      @Nullable List<byte[]> initializationData, @Nullable DrmInitData drmInitData,
      @Nullable byte[] casData, int selectionFlags, @Nullable String language) {
    return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, initializationData,
        drmInitData, casData, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, channelCount,
        sampleRate, selectionFlags, language, NO_VALUE, Long.MAX_VALUE);
  }

  public static Format createSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, @Nullable DrmInitData drmInitData,
      @Nullable byte[] casData) {
    return new Format(id, sampleMimeType, codecs, bitrate, NO_VALUE, null, drmInitData, casData,
        NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, 0, null, NO_VALUE,
        Long.MAX_VALUE);
  }

  public static Format createTextSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int selectionFlags, @Nullable String language,
      int accessibilityChannel, @Nullable DrmInitData drmInitData, long subsampleOffsetUs,
      @Nullable List<byte[]> initializationData) {
    return new Format(id, sampleMimeType, codecs, bitrate, NO_VALUE, initializationData,
        drmInitData, null, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
        selectionFlags, language, accessibilityChannel, subsampleOffsetUs);
  }
}
