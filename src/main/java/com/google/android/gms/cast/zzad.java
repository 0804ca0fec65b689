/*
 * Rebuilds a zzae from a safe parcel, reading floats at ids 2, 3 and 4 as frequency, qFactor and
 * gainDb and skipping any other id.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzad implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float qFactor = 0.0f;
        float gainDb = 0.0f;
        float frequency = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                frequency = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 3) {
                qFactor = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                gainDb = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order is frequency, qFactor, gainDb whatever order the fields arrived
        // in; a missing field passes 0.0f.
        return new zzae(frequency, qFactor, gainDb);
    }

    public final Object[] newArray(int size) {
        return new zzae[size];
    }
}
