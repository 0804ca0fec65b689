/*
 * Runs as a zzaa call that passes the session ID and the call itself to the client's v0. A null or
 * empty ID ends the call early with status code 2001, and so does an IllegalStateException thrown
 * by v0.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.zzaa;
import com.google.android.gms.cast.internal.zzp;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class JoinSessionCall extends zzaa {

    public final String sessionId;

    public JoinSessionCall(Cast.CastApi.zza cb, GoogleApiClient googleApiClient, String sessionId) {
        super(googleApiClient);
        this.sessionId = sessionId;
    }

    @Override
    public final void t(Api.AnyClient anyClient) throws RemoteException {
        z((zzp) anyClient);
    }

    @Override
    public final void z(zzp client) throws RemoteException {
        // TextUtils.isEmpty is true for both null and a zero-length ID, so v0 is reached only with
        // a non-empty ID.
        if (TextUtils.isEmpty(sessionId)) {
            Status status =
                    new Status(
                            2001,
                            "IllegalArgument: sessionId cannot be null or empty",
                            null);
            // The failure status goes to both g and a before returning, and v0 is never called.
            g(status);
            a(status);
            return;
        }
        try {
            client.v0(sessionId, this);
        } catch (IllegalStateException e) {
            // The exception is turned into code 2001 through y instead of leaving this method.
            y(2001);
        }
    }
}
