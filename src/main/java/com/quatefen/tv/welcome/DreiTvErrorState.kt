/*
 * Closed, serializable set of error cases, each exposing a message string.
 */
package com.quatefen.tv.welcome

import java.io.Serializable

sealed class DreiTvErrorState : Serializable {
    abstract val errorMessage: String
}
