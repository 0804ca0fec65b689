/*
 * Pairs two zzae values, a low shelf at parcel id 2 and a high shelf at id 3, as a parcelable
 * compared field by field. writeToParcel nests each zzae through its own writeToParcel, and zzaf,
 * the CREATOR, reverses that into the constructor's (lowShelf, highShelf) order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@ShowFirstParty
@SafeParcelable.Class
@SafeParcelable.Reserved({1})
public final class zzag extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzag> CREATOR = new zzaf();
    // The high shelf is declared first, but the ids, not this order, fix the parcel layout.
    @SafeParcelable.Field(id = 3, getter = "getHighShelf")
    public final zzae b;
    @SafeParcelable.Field(id = 2, getter = "getLowShelf")
    public final zzae a;

    @SafeParcelable.Constructor
    public zzag(zzae lowShelf, zzae highShelf) {
        this.a = lowShelf;
        this.b = highShelf;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof zzag)) {
            return false;
        }
        zzag other = (zzag) obj;
        // equals and hashCode both use the same two fields, a then b, which keeps them consistent
        // with each other.
        return CastUtils.e(this.a, other.a) && CastUtils.e(this.b, other.b);
    }

    public final int hashCode() {
        return Objects.hashCode(this.a, this.b);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The caller's flags pass through unchanged to each nested write.
        SafeParcelWriter.writeParcelable(parcel, 2, this.a, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.b, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
