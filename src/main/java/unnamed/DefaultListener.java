package unnamed;

import com.google.android.gms.internal.cast.zzll;

/**
 * Stateless zzll implementation with a shared instance.
 */
public final class DefaultListener implements zzll {

    /**
     * The class has no fields, so this single shared instance can serve every caller.
     */
    public static final zzll INSTANCE = new DefaultListener();

}
