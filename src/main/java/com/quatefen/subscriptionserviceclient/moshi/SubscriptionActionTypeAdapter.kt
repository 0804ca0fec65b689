/*
 * Maps action names from JSON onto SubscriptionActionType by exact, case-sensitive match. An
 * unknown or null name becomes null instead of failing the parse, so newer server values do not
 * break decoding. Encoding always throws.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType.CANCELPREORDER
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType.CANCELUNSUBSCRIBE
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType.PREORDER
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType.UNSUBSCRIBE
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SubscriptionActionTypeAdapter {
    @FromJson
    fun fromJson(string: String?): SubscriptionActionType? {
        // For example, "PREORDER" gives PREORDER, while "preorder" or an unlisted name gives null.
        return when (string) {
            "UNSUBSCRIBE" -> UNSUBSCRIBE
            "CANCELPREORDER" -> CANCELPREORDER
            "PREORDER" -> PREORDER
            "CANCELUNSUBSCRIBE" -> CANCELUNSUBSCRIBE
            else -> null
        }
    }

    @ToJson
    fun toJson(action: SubscriptionActionType?): String? {
        // Encoding is not supported and throws for any action, including null.
        throw UnsupportedOperationException()
    }

}
