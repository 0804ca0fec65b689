/*
 * Declares the contract for tracking and changing the current TV user: logins through access
 * control, Google or Amazon, logouts, and reactive reads of the user, its features and its
 * validation status.
 */
package com.quatefen.tv.user

import arrow.core.Either

import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.subscriptionserviceclient.result.Result
import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.Features

import io.reactivex.Flowable
import io.reactivex.Single

interface DreiTvUserStatusManager {

    /**
     * The status comes wrapped in the client's Result type, so callers handle that wrapper before
     * matching the status case.
     */
    val validationStatus: Single<Result<DreiTvValidationStatus>>

    fun getCurrentDreiTvUser(): Single<DreiTvUser>
    val features: Features?
    val adConfiguration: AdConfiguration?
    fun subscribeToCurrentDreiTvUser(): Flowable<DreiTvUser>

    /**
     * The result is an Either whose left side is a String and whose right side is the
     * access-control status.
     */
    fun loginWithAccessControl(
            userName: String,
            password: String
    ): Single<Either<String, AccessControlUserStatus>>

    fun logoutAccessControlUser()
    fun loginWithGoogle(googleUser: DreiTvUser.Google.User): Single<DreiTvUser>
    fun loginWithAmazon(amazonUser: DreiTvUser.Amazon.User): Single<DreiTvUser>
    fun logout(): Single<DreiTvUser>
    fun logoutExternalUser()
    fun initCall()
}
