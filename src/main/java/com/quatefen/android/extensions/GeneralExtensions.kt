/*
 * Stateless helpers for null checks, booleans, strings and view inflation.
 */
package com.quatefen.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Returns null if either component is null, and also if body returns null.
 */
fun <T, U, R> Pair<T?, U?>.biLet(body: (T, U) -> R): R? {
    return first?.let { first ->
        second?.let { second ->
            body(first, second)
        }
    }
}

/**
 * Reading this on a when makes the when an expression, so the compiler requires every branch to be
 * covered.
 */
val Any?.exhaustive: Unit
    get() = Unit

fun <T1 : Any, T2 : Any> ifNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

fun <T : Any, Boolean> ifNotNullAndTrue(value: T?, condition: Boolean?, bothNotNullAndTrue: (T) -> Unit) {
    if (value != null && condition == true) {
        bothNotNullAndTrue(value)
    }
}

/**
 * The parent supplies layout params, but the view is not attached, so the caller must add it.
 */
fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(context)
            .inflate(layoutRes, this, false)
}

fun CharSequence?.isNeitherNullNorEmpty(): Boolean {
    return (this != null && isNotEmpty())
}

/**
 * Turns any Exception into null, so a failure and a null result look the same.
 */
inline fun <T, R> T.letTry(block: (T)-> R): R? = try {
    block.invoke(this)
} catch (e: Exception) {
    null
}

/**
 * Acts as exclusive or: true not false gives true, and true not true gives false.
 */
inline infix fun Boolean.not(bool: Boolean): Boolean = this != bool
