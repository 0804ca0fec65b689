/*
 * A PendingNetworkRequest singleton with no data of its own.
 */
package com.quatefen.tv.mysubscription

object InitialLoadingPending : PendingNetworkRequest()
