/*
 * Message pairing an HTTP status, error code and text with the Cmd it concerns.
 */
package com.quatefen.tv.mysubscription

data class ServerSideError(
    val httpResponseCode: Int,
    val errorCode: Int,
    val errorMessage: String,
    val cmd: Cmd,
) : Msg()
