/*
 * Exposes the current user status both as a snapshot value and as a stream of status changes.
 */
package com.quatefen.accesscontrol

import io.reactivex.Flowable

interface AccessControlUserStatusProvider {
    val accessControlUserStatus: AccessControlUserStatus

    val subscribeToAccessControlUserStatus: Flowable<AccessControlUserStatus>
}
