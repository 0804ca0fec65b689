package unnamed;

import com.google.android.gms.internal.cast.zzgm;
import com.google.android.gms.internal.cast.zzli;

/**
 * Empty zzli implementation for zzgm.
 */
public final class DefaultConfigListener implements zzli<zzgm> {
}
