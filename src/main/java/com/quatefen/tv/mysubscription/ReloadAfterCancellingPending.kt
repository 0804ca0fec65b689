/*
 * Pending marker set by update while reloading after a successful buy or cancel.
 */
package com.quatefen.tv.mysubscription

object ReloadAfterCancellingPending : PendingNetworkRequest()
