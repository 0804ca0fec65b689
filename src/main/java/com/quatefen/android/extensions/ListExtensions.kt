/*
 * Compares only list sizes, ignoring contents; two empty lists match.
 */
package com.quatefen.android.extensions

fun List<Any?>.sameSize(otherList: List<Any?>): Boolean {
    return size == otherList.size
}
