/*
 * Rebuilds a zzag from a safe parcel. Through zzae.CREATOR it reads a nested zzae at id 2 as the
 * low shelf and one at id 3 as the high shelf.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzaf implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A shelf missing from the parcel stays null and goes to the constructor as null; any
        // other id is skipped.
        zzae lowShelf = null;
        zzae highShelf = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                lowShelf = SafeParcelReader.createParcelable(parcel, header, zzae.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                highShelf = SafeParcelReader.createParcelable(parcel, header, zzae.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzag(lowShelf, highShelf);
    }

    public final Object[] newArray(int size) {
        return new zzag[size];
    }
}
