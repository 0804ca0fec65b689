/*
 * Pending marker meaning no request is awaited; set after status or error results.
 */
package com.quatefen.tv.mysubscription

object NoRequestPending : PendingNetworkRequest()
