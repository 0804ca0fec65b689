/*
 * Provides one shared, memberless zzll implementation through the INSTANCE singleton.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzll;

public final class DisabledCastFlags implements zzll {

    public static final zzll INSTANCE = new DisabledCastFlags();
}
