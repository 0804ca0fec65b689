package com.quatefen.tv.ui.main.player

import com.branovex.sdk.thumbs.DefaultThumbnailView
import com.quatefen.tv.numberformatting.formatted

import org.threeten.bp.Duration

import timber.log.Timber

fun DefaultThumbnailView.show(
    durationFromStart: Duration,
    defaultThumbnailViewSizeCallback: DefaultThumbnailView.Callback
) {
    // Only whole seconds are used, so 1.75 s becomes 1000 ms, not 1750.
    val ms = durationFromStart.seconds * 1000L

    Timber.d("Calling DefaultThumbnailView.show for position ${ms.formatted()}")

    show(ms, defaultThumbnailViewSizeCallback)
}
