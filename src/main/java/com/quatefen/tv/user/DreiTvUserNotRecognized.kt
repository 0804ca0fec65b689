/*
 * Validation result for an unrecognized user; its user field's type allows only
 * DreiTvUser.Unknown.
 */
package com.quatefen.tv.user

data class DreiTvUserNotRecognized(
        override val user: DreiTvUser.Unknown = DreiTvUser.Unknown
) : DreiTvValidationStatus()
