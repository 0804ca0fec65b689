/*
 * Models whether a user is signed in: either Unknown, or Recognized carrying the user together
 * with its access and refresh tokens.
 */
package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlUser

import java.io.Serializable

sealed class AccessControlUserStatus : Serializable {
    object Unknown : AccessControlUserStatus()

    data class Recognized(
        val user: AccessControlUser,
        val accessToken: String,
        val refreshToken: String
    ) : AccessControlUserStatus()
}
