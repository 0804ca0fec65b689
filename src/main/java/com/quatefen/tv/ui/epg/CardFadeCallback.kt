/*
 * Fades the channel logo in once Picasso loads it, passing whether it is not yet visible; a failed
 * load leaves the logo as it is.
 */
package com.quatefen.tv.ui.epg

import android.view.View
import com.quatefen.tv.databinding.SectionTitleBinding
import com.quatefen.tv.util.fadeIn
import com.squareup.picasso.Callback

class CardFadeCallback(
    private val binding: SectionTitleBinding
) : Callback {
    override fun onSuccess() {
        binding.cvChannelLogo.fadeIn(binding.cvChannelLogo.visibility != View.VISIBLE)
    }

    override fun onError(e: Exception?) {
    }
}
