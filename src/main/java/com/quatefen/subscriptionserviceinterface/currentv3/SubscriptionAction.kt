/*
 * Validated action with a required type and text and an optional hint.
 */
package com.quatefen.subscriptionserviceinterface.currentv3

import java.io.Serializable

data class SubscriptionAction(
    val type: SubscriptionActionType,
    val text: String,
    val hint: String?
) : Serializable
