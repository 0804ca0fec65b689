package com.quatefen.subscriptionserviceinterface.validate

/**
 * Pairs a banner id with exactly one BannerPosition.
 */
data class BannerConfiguration(
    val id: String,
    val view: BannerPosition
)
