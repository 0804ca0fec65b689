/*
 * Error message holding ready-made text; getString ignores the Context and returns that text
 * unchanged.
 */
package com.quatefen.tv.mysubscription.viewmodel

import android.content.Context

class ErrorStringMessage(private val message: String): ErrorMessage() {

    override fun getString(context: Context): String {
        return message
    }
}
