/*
 * Models the current TV user as a closed set of cases: unknown, a Google or Amazon account, or a
 * user recognized by access control; every case is Serializable.
 */
package com.quatefen.tv.user

import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.subscriptionserviceinterface.common.DreiServiceId

import java.io.Serializable

sealed class DreiTvUser : Serializable {

    object Unknown : DreiTvUser()

    data class Google(val user: User) : DreiTvUser() {
        /**
         * Unlike Amazon, a Google user may itself be Unknown; only Real carries an Id, and its
         * service id defaults to null.
         */
        sealed class User : Serializable {
            object Unknown : User()
            data class Real(val id: Id, val dreiServiceId: DreiServiceId? = null) : User()
            data class Id(val value: String) : Serializable
        }
    }

    data class Amazon(val user: User) : DreiTvUser() {
        data class User(
                val id: Id,
                val dreiServiceId: DreiServiceId? = null) : Serializable {

            data class Id(val value: String) : Serializable
        }
    }

    data class DreiAccessControl(val recognizedUser: AccessControlUserStatus.Recognized) : DreiTvUser()
}
