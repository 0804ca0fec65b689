/*
 * Extends the status provider with writes: saving accepts only a Recognized status, while removal
 * takes no argument at all.
 */
package com.quatefen.accesscontrol

import java.text.ParseException

interface AccessControlUserStorage : AccessControlUserStatusProvider {
    @Throws(ParseException::class)
    fun saveAccessControlUserStatus(accessControlUserStatus: AccessControlUserStatus.Recognized)

    fun removeAccessControlUserStatus()
}
