/*
 * Renders an ad row into a FrameLayout item view, building a fresh ad web view for a banner or
 * tearing the current one down when there is no banner.
 */
package com.quatefen.tv.ui.main.player

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.ad.AdWebView

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var adWebView: AdWebView? = null

    fun showAd(item: AdItem) {
        when (item) {
            is AdItem.Banner -> {
                (itemView as? FrameLayout)?.apply {
                    // The old web view is detached and destroyed before the new one is added, so a
                    // rebind leaves a single ad view in the layout.
                    removeAllViews()
                    adWebView?.destroy()
                    adWebView = AdWebView(this.context).also {
                        addView(it)
                    }
                    adWebView?.loadAd(item.adConfiguration, item.bannerConfiguration)
                }
            }
            is AdItem.NoBanner -> {
                adWebView?.removeAllViews()
                adWebView?.destroy()
                adWebView = null
                (itemView as? FrameLayout)?.removeAllViews()
            }
        }.exhaustive
    }
}
