/*
 * Holds a codec name and an optional MIME type as a value that can be passed through an Android
 * Parcel and compared by content. The parcel constructor reads the two strings back in the order
 * writeToParcel writes them, and equals and hashCode both use exactly these two fields, so equal
 * instances hash alike.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

/**
 * Defines a codec name and its MIME type.
 */
public class MediaCodecInfo implements Parcelable {

    @NonNull
    public final String codecName;

    @Nullable
    public final String mimeType;

    public static final Creator<MediaCodecInfo> CREATOR = new Creator<MediaCodecInfo>() {
        @Override
        public MediaCodecInfo createFromParcel(Parcel in) {
            return new MediaCodecInfo(in);
        }

        @Override
        public MediaCodecInfo[] newArray(int size) {
            return new MediaCodecInfo[size];
        }
    };

    /**
     * Reads codecName first, then mimeType, matching the order of writeToParcel; swapping either
     * side would exchange the two fields.
     */
    public MediaCodecInfo(Parcel in) {
        this.codecName = in.readString();
        this.mimeType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codecName);
        dest.writeString(this.mimeType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MediaCodecInfo that = (MediaCodecInfo) o;

        return Util.areEqual(this.codecName, that.codecName)
                && Util.areEqual(this.mimeType, that.mimeType);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and, for each field, multiplies the running value by 31 before adding that
        // field's hash, with 0 for a null field.
        int result = 0;
        result = 31 * result + (codecName != null ? codecName.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        return result;
    }
}
