/*
 * Tracks the device's network type from a stream of connection-status and network-info pairs. The
 * init block subscribes once. Each connected event with non-null info is classified by
 * updateCurrentNetworkType and stored in a volatile field that callers read. Disconnected events
 * and null info keep the last value, and WIFI is reported until the first connected event arrives.
 */
package com.quatefen.tv.currentnetworktype

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.quatefen.mobiletvapi.models.report.NetworkType
import com.quatefen.tv.receiver.ConnectionStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RealCurrentNetworkTypeManager(connectionStatusObservable: Observable<Pair<ConnectionStatus, NetworkInfo?>>) : CurrentNetworkTypeManager {

  /**
   * This is volatile because the subscriber writes it on an io thread while readers may be on
   * other threads.
   */
  @Volatile
  override var currentNetworkType: NetworkType = NetworkType.WIFI

  init {
    // distinctUntilChanged drops repeats of an equal pair. The subscription is made on the main
    // thread, and items are handled on an io thread.
    connectionStatusObservable.distinctUntilChanged().observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
      Timber.d("New connection status: $it")
      val status = it.first
      val netWorkInfo = it.second
      if (status === ConnectionStatus.CONNECTED) {
        netWorkInfo?.let {
          currentNetworkType = updateCurrentNetworkType(netWorkInfo)
        }
      }
    }
  }

  private fun updateCurrentNetworkType(activeNetwork: NetworkInfo): NetworkType =
      when (activeNetwork.type) {
        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
        ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
        // Mobile networks are split by subtype. UNKNOWN is kept apart, and any subtype not listed
        // below falls back to THREE_G.
        ConnectivityManager.TYPE_MOBILE -> {
          when (activeNetwork.subtype) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> NetworkType.UNKNOWN
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkType.TWO_G
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_EHRPD -> NetworkType.THREE_G
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.FOUR_G
            else -> NetworkType.THREE_G
          }
        }
        // any other connection type is treated as WiFi
        else -> NetworkType.WIFI
      }
}
