package com.quatefen.accesscontrol

import io.reactivex.Flowable

/**
 * Every member throws NotImplementedError, including property getters; override each one a caller
 * touches.
 */
open class TodoAccessControlUserStorage : AccessControlUserStorage {
    override val accessControlUserStatus: AccessControlUserStatus
        get() = TODO("Not yet implemented")

    override fun saveAccessControlUserStatus(accessControlUserStatus: AccessControlUserStatus.Recognized) {
        TODO("Not yet implemented")
    }

    override val subscribeToAccessControlUserStatus: Flowable<AccessControlUserStatus>
        get() = TODO("Not yet implemented")

    override fun removeAccessControlUserStatus() {
        TODO("Not yet implemented")
    }
}
