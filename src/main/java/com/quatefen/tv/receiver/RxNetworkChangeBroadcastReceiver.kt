/*
 * Turns a connectivity-change broadcast into a connection status paired with the active
 * NetworkInfo, which may be null.
 */
package com.quatefen.tv.receiver

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class RxNetworkChangeBroadcastReceiver(context: Context) :
    RxBroadcastReceiver<Pair<ConnectionStatus, NetworkInfo?>>(context) {

    override fun handleIntent(intent: Intent): Pair<ConnectionStatus, NetworkInfo?> {

        val noConnectivity: Boolean = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // The broadcast's no-connectivity flag, a missing active network, or a network neither
        // connected nor connecting each count as DISCONNECTED.
        return if (noConnectivity || networkInfo == null || !networkInfo.isConnectedOrConnecting)
            Pair(ConnectionStatus.DISCONNECTED, networkInfo)
        else
            Pair(ConnectionStatus.CONNECTED, networkInfo)
    }
}
