/*
 * Describes one subscription offer with its bundle, monthly euro price, features, free-trial flag
 * and legal text, all Serializable.
 */
package com.quatefen.subscriptionserviceinterface.available

import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.common.EuroPrice
import java.io.Serializable

data class AvailableSubscription(
    val bundleId: BundleId,
    val pricePerMonth: EuroPrice,
    val features: List<Feature>,
    val hasFreeTrialMonth: Boolean,
    val legalText: String
) : Serializable
