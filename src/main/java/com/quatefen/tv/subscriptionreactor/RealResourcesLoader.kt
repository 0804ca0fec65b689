/*
 * Adapts an Android Context to ResourcesLoader, reading plain and plural strings from the app
 * resources.
 */
package com.quatefen.tv.subscriptionreactor

import android.content.Context

class RealResourcesLoader(private val context: Context) : ResourcesLoader {
    override fun getQuantityString(resId: Int, quantity: Int) = this.context.resources.getQuantityString(resId, quantity)
    override fun getString(resId: Int) = this.context.getString(resId)
}
