/*
 * Pairs a banner id with the position it is configured for.
 */
package com.quatefen.subscriptionserviceinterface.validate

import java.io.Serializable

data class BannerConfiguration(
    val id: String,
    val view: BannerPosition
) : Serializable
