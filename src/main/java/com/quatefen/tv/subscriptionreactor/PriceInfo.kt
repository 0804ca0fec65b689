package com.quatefen.tv.subscriptionreactor

/**
 * Both strings are display-ready text.
 */
data class PriceInfo(
    // What is important enough to be shown first, sometimes
    // without which the other price info doesn't make any sense.
    val main: String,
    // What other important information has to be shown?
    val more: String
)
