/*
 * Swaps every URLSpan in the text for a URLSpanNoUnderline over the same range and URL, editing in
 * place.
 */
package com.quatefen.htmltextviewtools.urlspannounderline

import android.text.Spannable
import android.text.style.URLSpan

fun removeUnderlines(text: Spannable): Spannable {
    text.getSpans(0, text.length, URLSpan::class.java)
            .map { Triple(text.getSpanStart(it), text.getSpanEnd(it), it) }
            .forEach {
                text.removeSpan(it.third)
                text.setSpan(URLSpanNoUnderline(it.third.url), it.first, it.second, 0)
            }
    return text
}
