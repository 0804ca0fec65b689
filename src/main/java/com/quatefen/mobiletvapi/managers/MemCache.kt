/*
 * Keeps one nullable T in memory, read lazily as a Maybe and overwritten by storeValue.
 */
package com.quatefen.mobiletvapi.managers

import com.quatefen.tv.rx.Maybes
import io.reactivex.Maybe

class MemCache<T> {

    private var value: T? = null

    fun getValueIfCached(): Maybe<T> = Maybe.defer { Maybes.fromNullable(value) }

    fun storeValue(value: T) {
        this.value = value
    }

}
