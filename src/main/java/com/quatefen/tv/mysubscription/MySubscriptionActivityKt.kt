/*
 * Replaces every URLSpan in a Spannable with a ClickableSpan that opens its URL through an
 * ACTION_VIEW intent, keeping each span's range and flags and changing the given text in place.
 */
@file:JvmName("MySubscriptionActivityKt")

package com.quatefen.tv.mysubscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

fun makeLinksClickable(text: Spannable, context: Context): Spannable {
    // The spans are collected up front, so replacing them inside the loop does not change which
    // spans are visited.
    val spans = text.getSpans(0, text.length, URLSpan::class.java)

    spans.forEach {
        val start = text.getSpanStart(it)
        val end = text.getSpanEnd(it)
        val spanFlag = text.getSpanFlags(it)
        text.removeSpan(it)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
        }
        text.setSpan(clickableSpan, start, end, spanFlag)
    }
    // Returns the same instance it was given.
    return text
}
