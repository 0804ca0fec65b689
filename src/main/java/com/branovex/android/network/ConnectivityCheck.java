package com.branovex.android.network;

/**
 * Tells whether the device can reach the network; data sources wait on it after network errors.
 */
public interface ConnectivityCheck {

    boolean isConnected();
}
