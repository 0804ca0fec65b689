/*
 * Captures a channel, namespace and message and, when run, hands the message to the callback
 * registered for that namespace, or logs that it was discarded.
 */
package unnamed;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.zzp;

public final class MessageDispatchRunnable implements Runnable {
    public final zzp channel;
    public final String namespace;
    public final String message;

    public MessageDispatchRunnable(CastMessageHost host, zzp channel, String namespace, String message) {
        super();
        this.channel = channel;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        final Cast.MessageReceivedCallback callback;
        // The lookup holds the lock of the object zzp.K0 returns, but the callback runs after that
        // lock is released.
        synchronized (zzp.K0(this.channel)) {
            callback = (Cast.MessageReceivedCallback) zzp.K0(this.channel).get(this.namespace);
        }
        if (callback != null) {
            callback.a(zzp.L0(this.channel), this.namespace, this.message);
        } else {
            zzp.A0().a("Discarded message for unknown namespace '%s'", this.namespace);
        }
    }
}
