/*
 * Sealed root of the validation results; every case must expose the user it concerns.
 */
package com.quatefen.tv.user

import java.io.Serializable

sealed class DreiTvValidationStatus : Serializable {
    abstract val user: DreiTvUser
}
