/*
 * Register request payload: app name and version, OS name and version, and the token.
 */
package com.quatefen.pushserviceclient

data class RegisterRequestBody(
    val appName: String,
    val appVersionName: String,
    val appVersionNumber: Int,
    val osName: String,
    val osVersion: String,
    val registrationToken: String
)
