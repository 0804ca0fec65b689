/*
 * Wraps one string key and one string value as an ExoPlayer metadata entry that can be written to
 * and rebuilt from a Parcel.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public class TextTrackMetadata implements Metadata.Entry {

    public final String key;
    public final String value;

    public TextTrackMetadata(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returning null here and from getWrappedMetadataBytes marks this entry as not wrapping any
     * other metadata format.
     */
    @Nullable
    @Override
    public Format getWrappedMetadataFormat() {
        return null;
    }

    @Nullable
    @Override
    public byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads key first and then value, so this write order must stay the
        // same.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public TextTrackMetadata(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<TextTrackMetadata> CREATOR = new Parcelable.Creator<TextTrackMetadata>() {
        @Override
        public TextTrackMetadata createFromParcel(Parcel source) {
            return new TextTrackMetadata(source);
        }

        @Override
        public TextTrackMetadata[] newArray(int size) {
            return new TextTrackMetadata[size];
        }
    };
}
