/*
 * Base type for error text that is only produced once an Android Context is supplied.
 */
package com.quatefen.tv.mysubscription.viewmodel

import android.content.Context

abstract class ErrorMessage {
    abstract fun getString(context: Context): String
}
