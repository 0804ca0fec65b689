/*
 * Wraps a serializable user name and derives a display string lazily, computing it once on first
 * access.
 */
package com.quatefen.accesscontrol.models

import java.io.Serializable

data class AccessControlUser(
    val userName: String
): Serializable {
    val displayName: String by lazy {
        // The first matching prefix wins, so branch order matters: "43678x" becomes "678x",
        // "0678x" loses only its leading zero, "0123" becomes "+43123", and a bare number "123"
        // also becomes "+43123".
        when {
            userName.startsWith("43678") -> userName.substring(2)
            userName.startsWith("0678") -> userName.substring(1)
            userName.startsWith("678") -> userName
            userName.startsWith("0") -> "+43${userName.substring(1)}"
            userName.startsWith("43") -> "+$userName"
            userName.toLongOrNull() != null -> "+43$userName"
            else -> userName
        }
    }
}
