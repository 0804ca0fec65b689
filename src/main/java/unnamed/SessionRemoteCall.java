/*
 * Packs a zzaj, a channel, a namespace and a payload into a RemoteCall. When the call runs, they
 * are passed together with the supplied zzu and TaskCompletionSource to N.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzu;
import com.google.android.gms.cast.zzaj;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.cast.zzej;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SessionRemoteCall implements RemoteCall {

    public final zzaj client;
    public final zzej channel;
    public final String namespace;
    public final String payload;

    public SessionRemoteCall(zzaj client, zzej channel, String namespace, String payload) {
        this.client = client;
        this.channel = channel;
        this.namespace = namespace;
        this.payload = payload;
    }

    @Override
    public final void a(Object client, Object completionSource) throws RemoteException {
        this.client.N(channel, namespace, payload, (zzu) client,
                (TaskCompletionSource) completionSource);
    }
}
