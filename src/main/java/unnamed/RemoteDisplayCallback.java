package unnamed;

import com.google.android.gms.internal.cast.zzdc;
import com.google.android.gms.internal.cast.zzdr;

/**
 * Callback that reports the end of a remote display to its client.
 */
public final class RemoteDisplayCallback extends zzdr {
    public final zzdc client;

    public RemoteDisplayCallback(zzdc client) {
        this.client = client;
    }

    /**
     * The argument is ignored; every call logs the event and passes the stored client to zzdc.b.
     */
    @Override
    public final void M(int i) {
        zzdc.d().a("onRemoteDisplayEnded");
        zzdc.b(this.client);
    }
}
