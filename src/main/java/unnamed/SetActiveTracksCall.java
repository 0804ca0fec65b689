/*
 * Stores track IDs. When t runs, it passes the inherited q value and those IDs to z on whatever
 * RemoteMediaClient.Y returns for the stored client.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzan;

public final class SetActiveTracksCall extends RemoteMediaClient.c {

    public final RemoteMediaClient remoteClient;
    public final long[] trackIds;

    public SetActiveTracksCall(RemoteMediaClient remoteClient, long[] trackIds) {
        // The superclass is an inner class, so its enclosing RemoteMediaClient is supplied through
        // a qualified super().
        remoteClient.super();
        this.remoteClient = remoteClient;
        this.trackIds = trackIds;
    }

    @Override
    public final void t() throws zzan {
        RemoteMediaClient.Y(remoteClient).z(this.q, this.trackIds);
    }
}
