/*
 * Exposes the network type the device is currently using.
 */
package com.quatefen.tv.currentnetworktype

import com.quatefen.mobiletvapi.models.report.NetworkType

interface CurrentNetworkTypeManager {
  val currentNetworkType: NetworkType
}
