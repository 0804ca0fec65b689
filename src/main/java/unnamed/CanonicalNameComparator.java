package unnamed;

import com.google.android.gms.analytics.zze;
import com.google.android.gms.analytics.zzi;

import java.util.Comparator;

/**
 * Orders {@code zzi} instances by the canonical name of their class.
 */
public final class CanonicalNameComparator implements Comparator {
    public CanonicalNameComparator(zze tracker) {
    }

    /**
     * Both arguments must be zzi instances whose classes have a canonical name; instances of the
     * same class compare equal.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        zzi e1 = (zzi) o1;
        zzi e2 = (zzi) o2;
        return (((Object) e1).getClass().getCanonicalName().compareTo(((Object) e2).getClass().getCanonicalName()));
    }
}
