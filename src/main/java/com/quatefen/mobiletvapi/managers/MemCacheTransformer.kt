/*
 * Provides a SingleTransformer that answers from a MemCache when it holds a value and otherwise
 * runs the upstream with retries, storing its success in that cache.
 */
package com.quatefen.mobiletvapi.managers

import com.quatefen.tv.rx.ExponentialBackoffFunction
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MemCacheTransformer<T : Any>(private val memCache: MemCache<T>) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {

        // concat subscribes to upstream only once the cache Maybe completes empty, take(1) stops
        // after the first item, and singleOrError fails if nothing arrives.
        return Observable.concat(
                memCache.getValueIfCached()
                        .doOnSuccess { Timber.d("Use mem cache - skip network for ${it::class.java}") }
                        .toObservable(),
                upstream
                        .doOnError { Timber.e(it, "Network request failed for ${it::class.java}") }
                        .retryWhen(ExponentialBackoffFunction(1, TimeUnit.SECONDS, 4))
                        .doOnSuccess { Timber.d("Network request successful for ${it::class.java}") }
                        .doOnSuccess(memCache::storeValue)
                        .toObservable()
        )
                .take(1)
                .singleOrError()
    }
}
