/*
 * Raw counterpart of CurrentSubscriptionInfoV3 whose fields may all be null;
 * validateCurrentSubscriptionInfoV3 checks it and maps text to displayHtmlText.
 */
package com.quatefen.subscriptionserviceinterface.currentv3

import com.quatefen.subscriptionserviceinterface.common.BundleId

import java.io.Serializable

data class CurrentSubscriptionInfoV3Json(
    val text: String?,
    val id: BundleId?,
    val action: SubscriptionActionJson?,
    val legalText: String?
) : Serializable
