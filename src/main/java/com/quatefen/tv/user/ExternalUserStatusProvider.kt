/*
 * Exposes an external user both as a current value and as a Flowable stream.
 */
package com.quatefen.tv.user

import io.reactivex.Flowable

interface ExternalUserStatusProvider {
    val externalUserStatus: DreiTvUser
    val subscribeToExternalUserStatus: Flowable<DreiTvUser>
}
