/*
 * Immutable value holding a UTC timing scheme URI, its value and a force flag, with value equality
 * and Parcel support so it can be passed between Android components.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.util.Util;

public final class CustomUtcTimingElement implements Parcelable {
    public final String schemeIdUri;
    public final String value;
    public final boolean force;

    public CustomUtcTimingElement(String schemeIdUri, String value, boolean force) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.force = force;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && CustomUtcTimingElement.class == obj.getClass()) {
            CustomUtcTimingElement other = (CustomUtcTimingElement)obj;
            // Both strings may be null; Util.areEqual treats two nulls as equal, which matches
            // hashCode using 0 for null.
            return Util.areEqual(this.schemeIdUri, other.schemeIdUri) && Util.areEqual(this.value, other.value) && this.force == other.force;
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 0;
        result = 31 * result + (this.schemeIdUri != null ? this.schemeIdUri.hashCode() : 0);
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        // Boolean.hashCode yields 1231 for true and 1237 for false, so with both strings null and
        // force true the result is 1231.
        result = 31 * result + Boolean.valueOf(this.force).hashCode();
        return result;
    }

    public String toString() {
        return this.schemeIdUri + ", " + this.value + ", force=" + this.force;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order with the flag as one byte, and the Parcel constructor
     * must read them back in exactly this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schemeIdUri);
        dest.writeString(this.value);
        dest.writeByte((byte)(this.force ? 1 : 0));
    }

    public CustomUtcTimingElement(Parcel in) {
        this.schemeIdUri = in.readString();
        this.value = in.readString();
        // Any non-zero byte reads as true, matching the 1 written for true.
        this.force = in.readByte() != 0;
    }

    public static final Creator<CustomUtcTimingElement> CREATOR = new Creator<CustomUtcTimingElement>() {
        public CustomUtcTimingElement createFromParcel(Parcel in) {
            return new CustomUtcTimingElement(in);
        }

        public CustomUtcTimingElement[] newArray(int size) {
            return new CustomUtcTimingElement[size];
        }
    };
}
