/*
 * Validated current-subscription model: its text and BundleId are required, while its action and
 * legal text are optional. validateCurrentSubscriptionInfoV3 produces it.
 */
package com.quatefen.subscriptionserviceinterface.currentv3

import com.quatefen.subscriptionserviceinterface.common.BundleId

import java.io.Serializable

data class CurrentSubscriptionInfoV3(
    val displayHtmlText: String,
    val id: BundleId,
    val action: SubscriptionAction?,
    val legalText: String?
) : Serializable
