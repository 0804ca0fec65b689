/*
 * Closed set of markers naming which network request the state is awaiting.
 */
package com.quatefen.tv.mysubscription

sealed class PendingNetworkRequest
