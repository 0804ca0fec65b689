/*
 * URL span that keeps the normal link styling but draws no underline.
 */
package com.quatefen.htmltextviewtools.urlspannounderline

import android.text.TextPaint
import android.text.style.URLSpan

class URLSpanNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        // Set after super, which would otherwise apply the underline.
        drawState.isUnderlineText = false
    }
}
