/*
 * Increments the shared counter once per subscription, so callers can count how often the Single
 * ran.
 */
package com.quatefen.tv.testutils

import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger

fun <T : Any> Single<T>.countSubscriptions(counter: AtomicInteger): Single<T> {
  return this
          .doOnSubscribe { counter.incrementAndGet() }
}
