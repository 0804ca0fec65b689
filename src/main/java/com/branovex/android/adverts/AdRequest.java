/*
 * Carries an optional Bundle of extra ad parameters through a Parcel and compares requests by that
 * bundle's contents.
 */
package com.branovex.android.adverts;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.branovex.utils.BundleUtils;

/**
 * Wrapper class for storing additional ad params.
 */
public final class AdRequest implements Parcelable {
    public final @Nullable Bundle extras;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdRequest.class != o.getClass()) {
            return false;
        }
        AdRequest adRequest = (AdRequest) o;
        // Equality is delegated to BundleUtils.areEqual, which receives both bundles, either of
        // which may be null.
        return BundleUtils.areEqual(extras, adRequest.extras);
    }

    @Override
    public int hashCode() {
        // Only the key set feeds the hash, so bundles with the same keys but different values hash
        // alike. A null bundle hashes to 0.
        return extras != null ? extras.keySet().hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null extras is written as well, and readBundle in the Parcel constructor reads it back
        // as null.
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
        @Override
        public AdRequest createFromParcel(Parcel source) {
            return new AdRequest(source);
        }

        @Override
        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };

    public AdRequest(Parcel in) {
        // Must mirror writeToParcel, which writes the bundle as the only value.
        extras = in.readBundle(Bundle.class.getClassLoader());
    }
}
