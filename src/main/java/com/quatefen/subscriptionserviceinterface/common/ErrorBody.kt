/*
 * Serializable pair of a numeric error code and its message text.
 */
package com.quatefen.subscriptionserviceinterface.common

import java.io.Serializable

data class ErrorBody(val errorCode: Int, val errorMessage: String) : Serializable
