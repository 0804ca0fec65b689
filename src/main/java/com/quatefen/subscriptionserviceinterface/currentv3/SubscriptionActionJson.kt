/*
 * Unvalidated action input whose fields may be null until validateCurrentSubscriptionInfoV3 checks
 * them.
 */
package com.quatefen.subscriptionserviceinterface.currentv3

import java.io.Serializable

data class SubscriptionActionJson(
    val type: SubscriptionActionType?,
    val text: String?,
    val hint: String?
) : Serializable
