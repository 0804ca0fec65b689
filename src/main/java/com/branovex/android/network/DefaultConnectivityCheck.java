/*
 * Reports connectivity when the active network is connected and, if a host name was given, that
 * name also resolves to an address.
 */
package com.branovex.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Connectivity check based on the active network and, if a host is given, on resolving that host.
 */
public class DefaultConnectivityCheck implements ConnectivityCheck {

    @NonNull
    public final ConnectivityManager connectivityManager;
    @Nullable
    public final String host;

    public DefaultConnectivityCheck(@NonNull Context context, @Nullable String host) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.host = host == null? null : host;
    }

    @Override public boolean isConnected() {
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        final boolean connectivity = networkInfo != null && networkInfo.isConnected();
        // The host lookup runs only after the platform reports a connected network, so no DNS
        // request is made while offline.
        if (connectivity && host != null) {
            return isHostReachable();
        }
        return connectivity;
    }

    public final boolean isHostReachable() {
        try {
            // Try to resolve the host first
            String hostAddress = null;
            // Only a name lookup is performed, with no connection to the host; it runs on the
            // calling thread and can block while the resolver waits. A name that cannot be
            // resolved ends in the catch below and counts as offline.
            InetAddress address = InetAddress.getByName(host);
            hostAddress = address.getHostAddress();
            if (hostAddress == null || hostAddress.equals("")) {
                Log.warn("ConnectivityCheck", "Unable to resolve host " + host + ", assuming no connectivity.");
                return false;
            }
            return true;
        } catch (UnknownHostException e) {
            Log.warn("ConnectivityCheck", "Unknown host " + host + ", assuming no connectivity.");
            return false;
        }
    }
}
