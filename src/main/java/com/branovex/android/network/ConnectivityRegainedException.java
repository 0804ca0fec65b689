package com.branovex.android.network;

import java.io.IOException;

/**
 * Thrown out of a read that failed while offline, once connectivity is back, so the load is
 * retried.
 */
public class ConnectivityRegainedException extends IOException {

    public ConnectivityRegainedException() {
        super("Connectivity regained");
    }
}
