/*
 * A payload-free PendingNetworkRequest variant with one shared instance.
 */
package com.quatefen.tv.mysubscription

object CancellingPending : PendingNetworkRequest()
