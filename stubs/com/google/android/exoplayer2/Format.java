// Stand-in for ExoPlayer's Format (the modified ExoPlayer 2.x the tree is written against): the
// description of a track's media, built through the factories the tree calls. The fork's
// factories take the CAS data (a key, IV or CA private data) beside the DRM data.
package com.google.android.exoplayer2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each factory fills the fields for its kind of track. It gives the other fields NO_VALUE, a
 * picture ratio of 1 and a subsample offset of Long.MAX_VALUE. Metadata stays null until
 * copyWithMetadata builds a copy that carries it.
 */
public final class Format implements Parcelable {

  public static final int NO_VALUE = -1;

  @Nullable public final String id;
  /** The track's label (a DASH Label or HLS NAME); the factories leave it unset. */
  @Nullable public final String label;
  @Nullable public final String containerMimeType;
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
  /** The fork's second frame rate (of a stream that switches rate); unset from the factories. */
  public final float frameRateAlt;
  public final int rotationDegrees;
  public final float pixelWidthHeightRatio;
  /** The fork's picture aspect ratio; 1 unless known. */
  public final float pictureRatio;
  public final int channelCount;
  public final int sampleRate;
  public final int selectionFlags;
  @Nullable public final String language;
  /** The fork's language before any mapping; unset from the factories. */
  @Nullable public final String originalLanguage;
  public final int accessibilityChannel;
  public final long subsampleOffsetUs;
  /** The metadata of the track (side-loaded subtitles carry their URL and name in it). */
  @Nullable public final Metadata metadata;

  private Format(@Nullable String id, @Nullable String label, @Nullable String containerMimeType,
      @Nullable String sampleMimeType, @Nullable String codecs,
      int bitrate, int maxInputSize, @Nullable List<byte[]> initializationData,
      @Nullable DrmInitData drmInitData, @Nullable byte[] casData, int width, int height,
      float frameRate, float frameRateAlt, int rotationDegrees, float pixelWidthHeightRatio,
      float pictureRatio, int channelCount,
      int sampleRate, int selectionFlags, @Nullable String language, int accessibilityChannel,
      long subsampleOffsetUs) {
    this(id, label, containerMimeType, sampleMimeType, codecs, bitrate, maxInputSize,
        initializationData, drmInitData, casData, width, height, frameRate, frameRateAlt,
        rotationDegrees, pixelWidthHeightRatio, pictureRatio, channelCount, sampleRate,
        selectionFlags, language, accessibilityChannel, subsampleOffsetUs, null);
  }

  private Format(@Nullable String id, @Nullable String label, @Nullable String containerMimeType,
      @Nullable String sampleMimeType, @Nullable String codecs,
      int bitrate, int maxInputSize, @Nullable List<byte[]> initializationData,
      @Nullable DrmInitData drmInitData, @Nullable byte[] casData, int width, int height,
      float frameRate, float frameRateAlt, int rotationDegrees, float pixelWidthHeightRatio,
      float pictureRatio, int channelCount,
      int sampleRate, int selectionFlags, @Nullable String language, int accessibilityChannel,
      long subsampleOffsetUs, @Nullable Metadata metadata) {
    this.metadata = metadata;
    this.id = id;
    this.label = label;
    this.containerMimeType = containerMimeType;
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
    this.frameRateAlt = frameRateAlt;
    this.rotationDegrees = rotationDegrees;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.pictureRatio = pictureRatio;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.selectionFlags = selectionFlags;
    this.language = language;
    this.originalLanguage = null;
    this.accessibilityChannel = accessibilityChannel;
    this.subsampleOffsetUs = subsampleOffsetUs;
  }

  public static Format createVideoSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int maxInputSize, int width, int height,
      float frameRate, @Nullable List<byte[]> initializationData, int rotationDegrees,
      float pixelWidthHeightRatio, @Nullable DrmInitData drmInitData, @Nullable byte[] casData) {
    return new Format(id, null, null, sampleMimeType, codecs, bitrate, maxInputSize,
        initializationData, drmInitData, casData, width, height, frameRate, NO_VALUE,
        rotationDegrees, pixelWidthHeightRatio, 1f, NO_VALUE, NO_VALUE, 0, null, NO_VALUE,
        Long.MAX_VALUE);
  }

  public static Format createVideoSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int maxInputSize, int width, int height,
      float frameRate, @Nullable List<byte[]> initializationData, @Nullable DrmInitData drmInitData) {
    return createVideoSampleFormat(id, sampleMimeType, codecs, bitrate, maxInputSize, width,
        height, frameRate, initializationData, NO_VALUE, NO_VALUE, drmInitData, null);
  }

  public static Format createAudioSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int maxInputSize, int channelCount, int sampleRate,
      @Nullable List<byte[]> initializationData, @Nullable DrmInitData drmInitData,
      @Nullable byte[] casData, int selectionFlags, @Nullable String language) {
    return new Format(id, null, null, sampleMimeType, codecs, bitrate, maxInputSize,
        initializationData, drmInitData, casData, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
        NO_VALUE, 1f, channelCount, sampleRate, selectionFlags, language, NO_VALUE, Long.MAX_VALUE);
  }

  public static Format createSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, @Nullable DrmInitData drmInitData,
      @Nullable byte[] casData) {
    return new Format(id, null, null, sampleMimeType, codecs, bitrate, NO_VALUE, null, drmInitData,
        casData, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, 1f, NO_VALUE, NO_VALUE,
        0, null, NO_VALUE, Long.MAX_VALUE);
  }

  public static Format createTextSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int selectionFlags, @Nullable String language,
      int accessibilityChannel, @Nullable DrmInitData drmInitData, long subsampleOffsetUs,
      @Nullable List<byte[]> initializationData) {
    return new Format(id, null, null, sampleMimeType, codecs, bitrate, NO_VALUE, initializationData,
        drmInitData, null, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, 1f, NO_VALUE,
        NO_VALUE, selectionFlags, language, accessibilityChannel, subsampleOffsetUs);
  }

  public static Format createTextSampleFormat(@Nullable String id, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int selectionFlags, @Nullable String language,
      int accessibilityChannel, @Nullable DrmInitData drmInitData) {
    return createTextSampleFormat(id, sampleMimeType, codecs, bitrate, selectionFlags, language,
        accessibilityChannel, drmInitData, Long.MAX_VALUE, null);
  }

  /** The format of a DASH representation, as its manifest describes it. */
  public static Format createContainerFormat(@Nullable String id, @Nullable String label,
      @Nullable String containerMimeType, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int width, int height, float frameRate,
      int channelCount, int sampleRate, int selectionFlags, @Nullable String language,
      int accessibilityChannel, @Nullable DrmInitData drmInitData) {
    return new Format(id, label, containerMimeType, sampleMimeType, codecs, bitrate, NO_VALUE,
        null, drmInitData, null, width, height, frameRate, NO_VALUE, NO_VALUE, NO_VALUE, 1f,
        channelCount, sampleRate, selectionFlags, language, accessibilityChannel, Long.MAX_VALUE);
  }

  public Format copyWithMetadata(@Nullable Metadata metadata) {
    return new Format(id, label, containerMimeType, sampleMimeType, codecs, bitrate, maxInputSize,
        initializationData, drmInitData, casData, width, height, frameRate, frameRateAlt,
        rotationDegrees, pixelWidthHeightRatio, pictureRatio, channelCount, sampleRate,
        selectionFlags, language, accessibilityChannel, subsampleOffsetUs, metadata);
  }

  /** A video format of an adaptive stream's representation, as a manifest describes it. */
  public static Format createVideoContainerFormat(@Nullable String id, @Nullable String label,
      @Nullable String containerMimeType, @Nullable String sampleMimeType,
      @Nullable String codecs, int bitrate, int width, int height, float pixelWidthHeightRatio,
      float pictureRatio, float frameRate, float frameRateAlt,
      @Nullable List<byte[]> initializationData, int selectionFlags) {
    return new Format(id, label, containerMimeType, sampleMimeType, codecs, bitrate, NO_VALUE,
        initializationData, null, null, width, height, frameRate, frameRateAlt, NO_VALUE,
        pixelWidthHeightRatio, pictureRatio, NO_VALUE, NO_VALUE, selectionFlags, null, NO_VALUE,
        Long.MAX_VALUE);
  }

  /** The number of pixels (width times height), or NO_VALUE when either is unknown. */
  public int getPixelCount() {
    return width == NO_VALUE || height == NO_VALUE ? NO_VALUE : width * height;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Format other = (Format) obj;
    if (initializationData.size() != other.initializationData.size()) {
      return false;
    }
    for (int i = 0; i < initializationData.size(); i++) {
      if (!Arrays.equals(initializationData.get(i), other.initializationData.get(i))) {
        return false;
      }
    }
    // Metadata is not compared here or hashed, so two formats that differ only in metadata are
    // equal. The library's Format compares metadata.
    return bitrate == other.bitrate && maxInputSize == other.maxInputSize
        && width == other.width && height == other.height
        && Float.compare(frameRate, other.frameRate) == 0
        && Float.compare(frameRateAlt, other.frameRateAlt) == 0
        && rotationDegrees == other.rotationDegrees
        && Float.compare(pixelWidthHeightRatio, other.pixelWidthHeightRatio) == 0
        && Float.compare(pictureRatio, other.pictureRatio) == 0
        && channelCount == other.channelCount && sampleRate == other.sampleRate
        && selectionFlags == other.selectionFlags
        && accessibilityChannel == other.accessibilityChannel
        && subsampleOffsetUs == other.subsampleOffsetUs
        && Util.areEqual(id, other.id) && Util.areEqual(label, other.label)
        && Util.areEqual(containerMimeType, other.containerMimeType)
        && Util.areEqual(sampleMimeType, other.sampleMimeType)
        && Util.areEqual(codecs, other.codecs) && Util.areEqual(language, other.language)
        && Util.areEqual(originalLanguage, other.originalLanguage)
        && Util.areEqual(drmInitData, other.drmInitData)
        && Arrays.equals(casData, other.casData);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (id == null ? 0 : id.hashCode());
    result = 31 * result + (sampleMimeType == null ? 0 : sampleMimeType.hashCode());
    result = 31 * result + (codecs == null ? 0 : codecs.hashCode());
    result = 31 * result + bitrate;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + channelCount;
    result = 31 * result + sampleRate;
    result = 31 * result + (language == null ? 0 : language.hashCode());
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Metadata is not written to the parcel, so a format read back through CREATOR has null
    // metadata. The library's Format parcels its metadata.
    dest.writeString(id);
    dest.writeString(label);
    dest.writeString(containerMimeType);
    dest.writeString(sampleMimeType);
    dest.writeString(codecs);
    dest.writeInt(bitrate);
    dest.writeInt(maxInputSize);
    dest.writeInt(initializationData.size());
    for (byte[] data : initializationData) {
      dest.writeByteArray(data);
    }
    dest.writeParcelable(drmInitData, 0);
    dest.writeByteArray(casData);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeFloat(frameRate);
    dest.writeFloat(frameRateAlt);
    dest.writeInt(rotationDegrees);
    dest.writeFloat(pixelWidthHeightRatio);
    dest.writeFloat(pictureRatio);
    dest.writeInt(channelCount);
    dest.writeInt(sampleRate);
    dest.writeInt(selectionFlags);
    dest.writeString(language);
    dest.writeInt(accessibilityChannel);
    dest.writeLong(subsampleOffsetUs);
  }

  public static final Creator<Format> CREATOR = new Creator<Format>() {
    @Override
    public Format createFromParcel(Parcel in) {
      String id = in.readString();
      String label = in.readString();
      String containerMimeType = in.readString();
      String sampleMimeType = in.readString();
      String codecs = in.readString();
      int bitrate = in.readInt();
      int maxInputSize = in.readInt();
      int initializationDataSize = in.readInt();
      List<byte[]> initializationData = new ArrayList<>(initializationDataSize);
      for (int i = 0; i < initializationDataSize; i++) {
        initializationData.add(in.createByteArray());
      }
      DrmInitData drmInitData = in.readParcelable(DrmInitData.class.getClassLoader());
      byte[] casData = in.createByteArray();
      return new Format(id, label, containerMimeType, sampleMimeType, codecs, bitrate,
          maxInputSize, initializationData, drmInitData, casData, in.readInt(), in.readInt(),
          in.readFloat(), in.readFloat(), in.readInt(), in.readFloat(), in.readFloat(),
          in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readLong());
    }

    @Override
    public Format[] newArray(int size) {
      return new Format[size];
    }
  };
}
