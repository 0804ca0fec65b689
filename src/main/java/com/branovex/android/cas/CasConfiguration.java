/*
 * Holds conditional-access settings: provider and content ids, flags, timeout, retry count, an
 * optional payload and optional extras. It moves them through a Parcel, so the Parcel constructor
 * and writeToParcel must handle the fields in the same order: two strings, three ints, a byte
 * array, then the bundle.
 */
package com.branovex.android.cas;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Configuration class for conditional access
 */
public class CasConfiguration implements Parcelable {

    @NonNull
    public final String providerId;
    @NonNull
    public final String contentId;
    public final int flags;
    public final int timeoutMs;
    public final int retryCount;
    @Nullable
    public final byte[] payload;
    @Nullable
    public final Bundle extras;

    public CasConfiguration(Parcel in) {
        providerId = in.readString();
        contentId = in.readString();
        flags = in.readInt();
        timeoutMs = in.readInt();
        retryCount = in.readInt();
        // createByteArray returns null when writeByteArray was given null, so a missing payload
        // survives the round trip.
        payload = in.createByteArray();
        // Reads the bundle with the Bundle class loader, matching writeParcelable in
        // writeToParcel.
        extras = in.readParcelable(Bundle.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(contentId);
        // The parameter flags shadows the field, so this.flags is needed to write the field. The
        // parameter is only passed on to writeParcelable below.
        dest.writeInt(this.flags);
        dest.writeInt(timeoutMs);
        dest.writeInt(retryCount);
        dest.writeByteArray(payload);
        dest.writeParcelable(extras, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CasConfiguration> CREATOR = new Creator<CasConfiguration>() {
        @Override
        public CasConfiguration createFromParcel(Parcel in) {
            return new CasConfiguration(in);
        }

        @Override
        public CasConfiguration[] newArray(int size) {
            return new CasConfiguration[size];
        }
    };
}
