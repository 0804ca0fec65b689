/*
 * Text view that switches between a short and a longer line limit on each tap, ending cut text
 * with an ellipsis. Each constructor sets the ellipsis, applies the current limit through trim(),
 * and installs a click listener that flips isTrimmed before applying it again.
 */
package com.quatefen.tv.appcore.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that can be expanded and collapsed
 */
class ExpandableTextView : AppCompatTextView {

    var isTrimmed = true // True by default so the TextView is trimmed after it is created
    /**
     * A change to this value, or to isTrimmed, changes the display only at the next trim() call,
     * which happens on the next click.
     */
    var trimmedLines = 3
    
    constructor(context: Context) : super(context) {
        ellipsize = TextUtils.TruncateAt.END
        trim()
        setOnClickListener {
            isTrimmed = !isTrimmed
            trim()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ellipsize = TextUtils.TruncateAt.END
        trim()
        setOnClickListener {
            isTrimmed = !isTrimmed
            trim()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        ellipsize = TextUtils.TruncateAt.END
        trim()
        setOnClickListener {
            isTrimmed = !isTrimmed
            trim()
        }
    }
    
    /**
     * Maps the flag to maxLines: trimmedLines (3 by default) when trimmed, otherwise 20.
     */
    private fun trim() {
        maxLines = if (isTrimmed) {
            trimmedLines
        }
        else {
            20 // TODO Remove hardcoded int.
        }
    }
}
