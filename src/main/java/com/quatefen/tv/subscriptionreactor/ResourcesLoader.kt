/*
 * Looks up plain and plural strings by resource id without needing a Context.
 */
package com.quatefen.tv.subscriptionreactor

interface ResourcesLoader {
    fun getQuantityString(resId: Int, quantity: Int): String
    fun getString(resId: Int): String
}
