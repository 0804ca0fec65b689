/*
 * A text input field that drops focus when Back reaches it before the input method sees the key.
 * The key is then still passed to the default handling.
 */
package com.quatefen.tv.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import com.google.android.material.textfield.TextInputEditText

class ClearFocusOnBackPressEditText : TextInputEditText {
    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The action is not checked, so both the down and the up Back event clear focus.
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
