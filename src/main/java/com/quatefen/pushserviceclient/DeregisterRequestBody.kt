/*
 * Body of a deregister request: the app name and the token to remove.
 */
package com.quatefen.pushserviceclient

data class DeregisterRequestBody(
    val appName: String,
    val registrationToken: String
)
