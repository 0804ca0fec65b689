/*
 * Error message built from a format string resource and its arguments, formatted against the
 * Context each time it is read.
 */
package com.quatefen.tv.mysubscription.viewmodel

import android.content.Context

import androidx.annotation.StringRes

import timber.log.Timber

class ErrorStringResWithParams(@StringRes private val stringRes: Int, private vararg val formatArgs: Any): ErrorMessage() {

    override fun getString(context: Context): String {
        return try {
            context.getString(stringRes, *formatArgs)
        } catch (e: Exception) {
            Timber.e(e)
            e.toString()
        }
    }
}
