/*
 * Error message read from a string resource id each time it is displayed.
 */
package com.quatefen.tv.mysubscription.viewmodel

import android.content.Context

import androidx.annotation.StringRes

import timber.log.Timber

class ErrorStringRes(@StringRes private val stringRes: Int): ErrorMessage() {

    override fun getString(context: Context): String {
        return try {
            context.getString(stringRes)
        } catch (e: Exception) {
            Timber.e(e)
            e.toString()
        }
    }
}
