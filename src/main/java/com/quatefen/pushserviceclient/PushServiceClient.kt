/*
 * Registers and deregisters push tokens with the push service and attaches the app name, version
 * and Android version from injected values. The fire-and-forget methods only push a token into a
 * relay. The pipelines built in init send each token as a request on the io scheduler, log any
 * failure and drop it, so callers get no result. The methods that return a Single build the
 * request directly and leave subscribing, threading and error handling to the caller.
 */
package com.quatefen.pushserviceclient

import com.quatefen.cabcommon.AndroidVersion
import com.quatefen.cabcommon.AppNameForCab
import com.quatefen.cabcommon.AppVersionCode
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.Single

import timber.log.Timber

class PushServiceClient(
    val pushServiceApi: PushServiceApi,
    val appNameForCab: AppNameForCab,
    val appVersionName: AppVersionName,
    val appVersionCode: AppVersionCode,
    val androidVersion: AndroidVersion,
    val schedulerProvider: SchedulerProvider
) {

    /**
     * A PublishRelay never terminates and delivers only tokens accepted after subscription; init
     * subscribes before any public method can run, so no token is lost.
     */
    private val firebaseTokensToRegister = PublishRelay.create<String>()
    private val firebaseTokensToDeregister = PublishRelay.create<String>()

    init {
        setUpFireAndForgetRequests(firebaseTokensToRegister) { token ->
            registerFirebasePushTokenSingle(token)
        }
        setUpFireAndForgetRequests(firebaseTokensToDeregister) { token ->
            deregisterFirebasePushTokenSingle(token)
        }
    }

    private fun setUpFireAndForgetRequests(
        tokenRelay: PublishRelay<String>,
        requestFactory: (String) -> Single<out Any?>
    ) {
        // flatMap runs requests for several tokens at once, and register and deregister use
        // separate relays, so there is no ordering between a register and a later deregister of
        // the same token.
        tokenRelay
            .flatMap { firebaseToken ->
                requestFactory(firebaseToken)
                    .subscribeOn(schedulerProvider.io())
                    .doOnError { Timber.e(it, "doOnError") }
                    .toObservable()
                    .onErrorResumeNext(Observable.empty()) // Keep the relay subscribed when a single request fails
            }
            .subscribe({}, { Timber.e(it, "onError") })
    }

    fun deregisterFirebasePushToken(token: String) {
        firebaseTokensToDeregister.accept(token)
    }

    /**
     * The request goes out only on subscription and has no scheduler or error handling of its own.
     */
    fun deregisterFirebasePushTokenSingle(token: String): Single<DeregisterResponseBody> =
        pushServiceApi.deregisterPush(
            deregisterPushBody = DeregisterRequestBody(
                appName = appNameForCab.value,
                registrationToken = token
            )
        )

    fun registerFirebasePushToken(token: String) {
        firebaseTokensToRegister.accept(token)
    }

    /**
     * osName is always ANDROID, and versionCode is sent as the integer appVersionNumber.
     */
    fun registerFirebasePushTokenSingle(token: String): Single<RegisterResponseBody> =
        pushServiceApi.registerPush(
            body = RegisterRequestBody(
                appName = appNameForCab.value,
                appVersionName = appVersionName.value,
                appVersionNumber = appVersionCode.value,
                osName = "ANDROID",
                osVersion = androidVersion.value,
                registrationToken = token
            )
        )

}
