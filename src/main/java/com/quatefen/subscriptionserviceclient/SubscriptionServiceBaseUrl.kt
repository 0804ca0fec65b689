/*
 * Gives the service base URL its own type, separate from plain strings.
 */
package com.quatefen.subscriptionserviceclient

data class SubscriptionServiceBaseUrl(val value: String)
