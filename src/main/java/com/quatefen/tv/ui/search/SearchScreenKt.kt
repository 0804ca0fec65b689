/*
 * Holds the search screen layout id and converts a nullable value into an RxJava Maybe: null
 * completes empty, and any other value is emitted once.
 */
package com.quatefen.tv.ui.search

import androidx.annotation.LayoutRes
import com.quatefen.tv.R
import io.reactivex.Maybe

@LayoutRes
private val layout = R.layout.fragment_search

fun <T:Any> T?.toMaybe(): Maybe<T> {
    return if(this == null) Maybe.empty() else Maybe.just(this)
}
