/*
 * Pairs required HTML display text with a required CancelInfo for the current subscription.
 */
package com.quatefen.subscriptionserviceinterface.current

import java.io.Serializable

data class CurrentSubscriptionInfo(
    val displayHtmlText: String,
    val cancelInfo: CancelInfo
) : Serializable
