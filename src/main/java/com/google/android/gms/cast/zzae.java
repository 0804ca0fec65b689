/*
 * Holds three floats, frequency, qFactor and gainDb, as a parcelable value compared field by
 * field. writeToParcel emits them at ids 2, 3 and 4, and zzad, the CREATOR, reads them back into
 * the same constructor order. Id 1 is reserved and never written.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@ShowFirstParty
@SafeParcelable.Class
@SafeParcelable.Reserved({1})
public final class zzae extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzae> CREATOR = new zzad();
    @SafeParcelable.Field(id = 2, getter = "getFrequency")
    public final float a;
    // The parcel ids, not the declaration order, decide the layout: a is id 2, b is id 3 and c is
    // id 4.
    @SafeParcelable.Field(id = 4, getter = "getGainDb")
    public final float c;
    @SafeParcelable.Field(id = 3, getter = "getQFactor")
    public final float b;

    @SafeParcelable.Constructor
    public zzae(float frequency, float qFactor, float gainDb) {
        this.a = frequency;
        this.b = qFactor;
        this.c = gainDb;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof zzae)) {
            return false;
        }
        zzae other = (zzae) obj;
        // Floats compare with ==, so two distinct instances with NaN in a field are never equal,
        // while 0.0f matches -0.0f.
        return this.a == other.a && this.b == other.b && this.c == other.c;
    }

    public final int hashCode() {
        return Objects.hashCode(this.a, this.b, this.c);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeFloat(parcel, 2, this.a);
        SafeParcelWriter.writeFloat(parcel, 3, this.b);
        SafeParcelWriter.writeFloat(parcel, 4, this.c);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
