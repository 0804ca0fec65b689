/*
 * Holds one subscription offer as read from JSON; every field is nullable, so a missing key yields
 * null, and the class is Java-Serializable.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceinterface.available.Feature
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.common.EuroPrice

import java.io.Serializable

data class AvailableSubscriptionJson(
    val bundleId: BundleId?,
    val pricePerMonth: EuroPrice?,
    val features: List<Feature>?,
    val subscriptionHasFreeTrialMonth: Boolean?,
    val legalText: String?,
    val color: String?
): Serializable
