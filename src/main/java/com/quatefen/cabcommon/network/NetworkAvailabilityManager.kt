/*
 * Guards Rx loads by checking connectivity once, at the moment a stream is wrapped. If the device
 * is offline, the stream is swapped for an error stream. All three overloads share
 * isNetworkAvailable, which is open so a subclass can replace the check.
 */
package com.quatefen.cabcommon.network

import android.content.Context
import android.net.ConnectivityManager
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Wraps Flowables, Singles or Completables so that they fail with a [NetworkUnavailableException]
 * if no network is available at the time they are wrapped.
 */
@PerApplication
open class NetworkAvailabilityManager @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Resolved once at construction and held for the manager's whole lifetime.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A null active network counts as unavailable.
     */
    open fun isNetworkAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected ?: false

    fun <T> loadWithNetworkUnavailabilityDetection(loadingFlowable: Flowable<T>): Flowable<T> =
            when {
                // The check runs at this call, not at subscription. A stream that is subscribed
                // later is never checked again.
                !isNetworkAvailable() -> Flowable.error(NetworkUnavailableException())
                else -> loadingFlowable
            }

    fun <T> loadWithNetworkUnavailabilityDetection(loadingSingle: Single<T>): Single<T> =
            when {
                !isNetworkAvailable() -> Single.error(NetworkUnavailableException())
                else -> loadingSingle
            }

    fun loadWithNetworkUnavailabilityDetection(loadingCompletable: Completable): Completable =
            when {
                !isNetworkAvailable() -> Completable.error(NetworkUnavailableException())
                else -> loadingCompletable
            }
}
