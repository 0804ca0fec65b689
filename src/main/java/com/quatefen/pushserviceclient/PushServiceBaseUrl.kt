/*
 * Wraps the push service's base URL string in a distinct type.
 */
package com.quatefen.pushserviceclient

data class PushServiceBaseUrl(val value: String)
