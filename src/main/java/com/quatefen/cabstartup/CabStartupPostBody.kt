/*
 * Startup request body, where os defaults to "android" and the other three fields must be
 * supplied.
 */
package com.quatefen.cabstartup

data class CabStartupPostBody(
    val os: String = "android",
    val os_version: String,
    val application_name: String,
    val hybrid_app_version: String
)
