package com.quatefen.subscriptionserviceinterface.currentv3

/**
 * Validated action: type and text are required, and hint may be null.
 */
data class SubscriptionAction(
    val type: SubscriptionActionType,
    val text: String,
    val hint: String?
)
