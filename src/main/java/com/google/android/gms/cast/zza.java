/*
 * Rebuilds an AdBreakClipInfo from a safe parcel. It reads the object header to find where the
 * object ends, then loops over field headers up to that position. Each known field id from 2 to 13
 * is stored in a local and unknown ids are skipped. Finally it checks that the parcel stopped
 * exactly at the end and passes the locals to the constructor in field-id order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zza implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0 for the two longs and null for the
        // strings and the VastAdsRequest.
        long field4 = 0;
        long field11 = 0;
        String field2 = null;
        String field3 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field12 = null;
        VastAdsRequest vastAdsRequest = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 4 and 11 are longs, 13 is a nested VastAdsRequest built by its own CREATOR, and
            // every other known id is a string. A repeated id overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    vastAdsRequest = SafeParcelReader.createParcelable(parcel, header, VastAdsRequest.CREATOR);
                    break;
                default:
                    // Skipping uses the size recorded in the header, so an unknown id does not
                    // throw off the fields after it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdBreakClipInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, vastAdsRequest);
    }

    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; every element starts as null.
        return new AdBreakClipInfo[size];
    }
}
