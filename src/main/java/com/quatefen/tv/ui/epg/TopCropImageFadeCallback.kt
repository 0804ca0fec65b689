/*
 * Fades the top-cropped image in whether the Picasso load succeeds or fails, passing 500 only on
 * success; the flag is true only while the view is not yet VISIBLE.
 */
package com.quatefen.tv.ui.epg

import android.view.View
import com.quatefen.tv.ui.base.TopCropAppCompatImageView
import com.quatefen.tv.util.fadeIn
import com.squareup.picasso.Callback

class TopCropImageFadeCallback (private val view: TopCropAppCompatImageView) : Callback {
    override fun onSuccess() {
        view.fadeIn(view.visibility != View.VISIBLE, 500)
    }

    override fun onError(e: Exception?) {
        view.fadeIn(view.visibility != View.VISIBLE)
    }

}
