/*
 * Describes one video quality of a stream: bitrate, size, aspect ratios, frame rates, codec and
 * mime strings, plus DRM data and key status. An instance can be built from an ExoPlayer Format,
 * turned back into one with getFormat, and checked against one with matchesFormat. It can also be
 * sent across a Parcel with writeToParcel and the Parcel constructor, which must read fields in
 * the same order they are written. compareTo orders qualities from highest to lowest bitrate.
 */
package com.branovex.android.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.Drm;
import com.branovex.android.drm.KeyStatus;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.Util;

/**
 * <b>Usage Information</b>
 * <p>
 * This class represents a single video bitrate/quality supported by the
 * current video stream or video track.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class VideoTrackQuality implements Comparable<VideoTrackQuality>, Parcelable {
    // Unset int and frame rate fields hold -1, while the two ratio fields default to 1.0; the
    // Format constructor overwrites these with the Format's values.
    public int bitrate = -1;
    public int width = -1;
    public int height = -1;
    @Nullable
    public String codecs;
    @Nullable
    public String mimeType;
    @Nullable
    public String label;
    // Kept from the source Format and carried through the Parcel, but getFormat does not pass it
    // back into the Format it builds.
    @Nullable
    public DrmInitData drmInitData;
    public float pixelRatio = 1.0f;
    public float pictureRatio = 1.0f;
    public float frameRate = -1;
    public float frameRateAlt = -1;
    @Nullable
    public String id;
    // Only set through setBandwidthIndex and the Parcel; the Format constructor leaves it at -1,
    // and it takes no part in equals or hashCode.
    public int bandwidthIndex = -1;
    // Like stereoMode, stays -1 until set and is ignored by equals, hashCode and matchesFormat.
    public int rotation = -1;
    public int stereoMode = -1;
    // Written to the Parcel by name through writeDrm and read back by readDrm.
    @Nullable
    public Drm drm;
    @Nullable
    public KeyStatus drmKeyStatus;

    // Sets only the bitrate; every other field keeps its default.
    public VideoTrackQuality(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setFrameRateAlt(float frameRateAlt) {
        this.frameRateAlt = frameRateAlt;
    }

    public void setMimeType(@Nullable String mimeType) {
        this.mimeType = mimeType;
    }

    public void setStereoMode(int stereoMode) {
        this.stereoMode = stereoMode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setPictureRatio(float pictureRatio) {
        this.pictureRatio = pictureRatio;
    }

    public void setPixelRatio(float pixelRatio) {
        this.pixelRatio = pixelRatio;
    }

    /**
     * The index of the track group in the player's track groups, and of the track inside it.
     */
    public int groupIndex = -1;
    public int trackIndex = -1;

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setBandwidthIndex(int bandwidthIndex) {
        this.bandwidthIndex = bandwidthIndex;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Compares two VideoTrackQualities based on the bitrate.
     * Higher bitrates are marked as smaller.
     */
    @Override
    public int compareTo(@NonNull VideoTrackQuality another) {
        // Subtracts this bitrate from the other's, so higher bitrates sort first: with this at
        // 5000 and another at 3000 the result is 3000 - 5000 = -2000, placing this before another.
        return another.bitrate -  bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares every field that hashCode folds in; label, bandwidthIndex, rotation,
        // stereoMode, groupIndex and trackIndex are not compared, so two qualities differing only
        // there are equal.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // getClass rather than instanceof, so a subclass instance is never equal to a plain
        // VideoTrackQuality.
        if (getClass() != other.getClass()) {
            return false;
        }
        VideoTrackQuality otherVideoTrackQuality = (VideoTrackQuality) other;
        if (bitrate != otherVideoTrackQuality.bitrate) {
            return false;
        }
        if (width != otherVideoTrackQuality.width) {
            return false;
        }
        if (height != otherVideoTrackQuality.height) {
            return false;
        }
        // Floats are compared with !=, so ratios and frame rates must match exactly, e.g. 1.0f
        // against 1.0001f is unequal.
        if (pixelRatio != otherVideoTrackQuality.pixelRatio) {
            return false;
        }
        if (pictureRatio != otherVideoTrackQuality.pictureRatio) {
            return false;
        }
        if (frameRate != otherVideoTrackQuality.frameRate) {
            return false;
        }
        if (frameRateAlt != otherVideoTrackQuality.frameRateAlt) {
            return false;
        }
        // Util.areEqual treats two nulls as equal and a null against a non-null as unequal.
        if (!Util.areEqual(codecs, otherVideoTrackQuality.codecs)) {
            return false;
        }
        if (!Util.areEqual(mimeType, otherVideoTrackQuality.mimeType)) {
            return false;
        }
        if (!Util.areEqual(id, otherVideoTrackQuality.id)) {
            return false;
        }
        if (!Util.areEqual(drm, otherVideoTrackQuality.drm)) {
            return false;
        }
        if (!Util.areEqual(drmKeyStatus, otherVideoTrackQuality.drmKeyStatus)) {
            return false;
        }
        if (!Util.areEqual(drmInitData, otherVideoTrackQuality.drmInitData)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the encoded rotation.
     * @return the rotation, or -1 if it is not set.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Checks whether this {@link VideoTrackQuality} matches specific criteria of a {@link Format}.
     * This is not a full equals but is a subset of the equals.
     * <p>
     * The following properties get compared:
     * <ul>
     * <li> bitrate</li>
     * <li> width</li>
     * <li> height</li>
     * <li> pixel ratio</li>
     * <li> picture ratio</li>
     * <li> codecs</li>
     * <li> both frame rate values</li>
     * </ul>
     * The mimeType also needs to match, unless the container mime type of the {@link Format}
     * is "application/x-mpegURL".
     *
     * @param format - a valid {@link Format} instance
     * @return true when this {@link VideoTrackQuality} matches the format
     */
    public boolean matchesFormat(@NonNull Format format) {
        // Reads the same Format members the Format constructor copies from, so the two must change
        // together. id, label, drmInitData and the DRM fields are not checked. When format.containerMimeType is
        // "application/x-mpegURL", any mimeType passes.
        return (bitrate == format.bitrate
                && width == format.width
                && height == format.height
                && pixelRatio == format.pixelWidthHeightRatio
                && pictureRatio == format.pictureRatio
                && frameRate == format.frameRate
                && frameRateAlt == format.frameRateAlt
                && Util.areEqual(codecs, format.codecs)
                && (Util.areEqual(mimeType, format.sampleMimeType) ||  "application/x-mpegURL".equals(format.containerMimeType)));
    }

    @Nullable
    public String getCodecs() {
        return codecs;
    }

    @Nullable
    public Drm getDrm() {
        return drm;
    }

    @Nullable
    public DrmInitData getDrmInitData() {
        return drmInitData;
    }

    @Nullable
    public KeyStatus getDrmKeyStatus() {
        return drmKeyStatus;
    }

    @NonNull
    public Format getFormat() {
        // Builds a new Format from the fields on each call; drmInitData, drm, drmKeyStatus,
        // rotation, stereoMode and bandwidthIndex are not passed, so they do not survive a round
        // trip through a Format.
        return Format.createVideoContainerFormat(id,
                label,
                null,
                mimeType,
                codecs,
                bitrate,
                width,
                height,
                pixelRatio,
                pictureRatio,
                frameRate,
                frameRateAlt,
                null,
                0);
    }

    @Nullable
    public String getId() {
        return id;
    }

    public String getLabel() {
        // An empty label counts as absent and falls back to the size, e.g. width 1280 and height
        // 720 give "1280 x 720", and unset fields give "-1 x -1".
        if (label != null && !label.isEmpty()) {
            return label;
        }
        return width + " x " + height;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int hashCode() {
        // Seeded with 17 and multiplied by 31 per field, folding in the same fields equals
        // compares, so equal objects hash alike.
        int result = 17;
        result = 31 * result + Integer.valueOf(bitrate).hashCode();
        result = 31 * result + Integer.valueOf(width).hashCode();
        result = 31 * result + Integer.valueOf(height).hashCode();
        result = 31 * result + Float.valueOf(pixelRatio).hashCode();
        result = 31 * result + Float.valueOf(pictureRatio).hashCode();
        result = 31 * result + Float.valueOf(frameRate).hashCode();
        result = 31 * result + Float.valueOf(frameRateAlt).hashCode();
        result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (drm != null ? drm.hashCode() : 0);
        result = 31 * result + (drmKeyStatus != null ? drmKeyStatus.hashCode() : 0);
        result = 31 * result + (drmInitData != null ? drmInitData.hashCode() : 0);
        return result;
    }

    public void setCodecs(@Nullable String codecs) {
        this.codecs = codecs;
    }

    public void setDrm(@Nullable Drm drm) {
        this.drm = drm;
    }

    @Override
    public String toString() {
        // Omits label, drm, drmInitData, rotation, stereoMode and bandwidthIndex.
        return "VideoTrackQuality " +
                "{" +
                "bitrate = " + bitrate +
                ", width = " + width +
                ", height = " + height +
                ", pixel ratio = " + pixelRatio +
                ", picture ratio = " + pictureRatio +
                ", frameRate = " + frameRate +
                ", frameRate = " + frameRateAlt +
                ", codecs = " + codecs +
                ", mimeType = " + mimeType +
                ", id = " + id +
                ", keyStatus = " + drmKeyStatus +
                "}";
    }

    public void setDrmKeyStatus(@Nullable KeyStatus drmKeyStatus) {
        this.drmKeyStatus = drmKeyStatus;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bitrate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeFloat(this.pixelRatio);
        dest.writeFloat(this.pictureRatio);
        dest.writeFloat(this.frameRate);
        dest.writeFloat(this.frameRateAlt);
        dest.writeString(this.codecs);
        dest.writeString(this.mimeType);
        dest.writeString(this.label);
        // Flags 0 is passed; the reading side uses DrmInitData's class loader to recreate it, and
        // a null value comes back as null.
        dest.writeParcelable(this.drmInitData, 0);
        dest.writeInt(this.bandwidthIndex);
        dest.writeInt(this.rotation);
        dest.writeInt(this.stereoMode);
        dest.writeString(this.id);
        // The DRM type and key status go last, each as a name string or null.
        writeDrm(dest);
        writeDrmKeyStatus(dest);
    }

    public final void writeDrm(Parcel dest) {
        // Stores the name rather than a position, so the value read back depends on that name
        // still resolving through Drm.valueOf.
        dest.writeString(drm != null ? drm.name() : null);
    }

    @Nullable
    public final Drm readDrm(Parcel source) {
        String s = source.readString();
        // A null string, as writeDrm stores for a null drm, yields null instead of being passed to
        // valueOf.
        return s != null ? Drm.valueOf(s) : null;
    }

    public final void writeDrmKeyStatus(Parcel dest) {
        dest.writeString(drmKeyStatus != null ? drmKeyStatus.name() : null);
    }

    @Nullable
    public final KeyStatus readDrmKeyStatus(Parcel source) {
        String s = source.readString();
        // Mirrors readDrm for the key status, consuming exactly one string from the Parcel.
        return s != null ? KeyStatus.valueOf(s) : null;
    }

    // Copies the Format's values into the fields, taking mimeType from sampleMimeType and
    // pixelRatio from pixelWidthHeightRatio; bandwidthIndex, rotation, stereoMode, drm and
    // drmKeyStatus keep their defaults.
    public VideoTrackQuality(@NonNull Format format) {
        this(format.bitrate);
        this.label = format.label;
        this.drmInitData = format.drmInitData;
        setId(format.id);
        setWidth(format.width);
        setHeight(format.height);
        setCodecs(format.codecs);
        setFrameRate(format.frameRate);
        setFrameRateAlt(format.frameRateAlt);
        setMimeType(format.sampleMimeType);
        setPixelRatio(format.pixelWidthHeightRatio);
        setPictureRatio(format.pictureRatio);
    }

    public VideoTrackQuality(Parcel in) {
        // Reads in exactly the order writeToParcel writes, starting with bitrate, width and
        // height.
        this.bitrate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.pixelRatio = in.readFloat();
        this.pictureRatio = in.readFloat();
        this.frameRate = in.readFloat();
        this.frameRateAlt = in.readFloat();
        this.codecs = in.readString();
        this.mimeType = in.readString();
        this.label = in.readString();
        // Uses DrmInitData's class loader so the Parcel can recreate that type.
        this.drmInitData = in.readParcelable(DrmInitData.class.getClassLoader());
        this.bandwidthIndex = in.readInt();
        this.rotation = in.readInt();
        this.stereoMode = in.readInt();
        this.id = in.readString();
        this.drm = readDrm(in);
        this.drmKeyStatus  = readDrmKeyStatus(in);
    }

    // Android finds this public static field by name to recreate instances from a Parcel;
    // createFromParcel delegates to the Parcel constructor.
    public static final Parcelable.Creator<VideoTrackQuality> CREATOR = new Parcelable.Creator<VideoTrackQuality>() {
        @Override
        public VideoTrackQuality createFromParcel(Parcel source) {
            return new VideoTrackQuality(source);
        }

        @Override
        public VideoTrackQuality[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new VideoTrackQuality[size];
        }
    };
}
