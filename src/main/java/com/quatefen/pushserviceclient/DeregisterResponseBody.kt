/*
 * Reply to a deregister request, carrying only a success flag.
 */
package com.quatefen.pushserviceclient

data class DeregisterResponseBody(
    val success: Boolean
)
