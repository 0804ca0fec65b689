/*
 * Decodes raw V3 current-subscription JSON by passing it through
 * validateCurrentSubscriptionInfoV3. An IllegalArgumentException from validation becomes a
 * JsonDataException, so Moshi reports it as bad data. Encoding always throws.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3
import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3Json
import com.quatefen.subscriptionserviceinterface.currentv3.validateCurrentSubscriptionInfoV3
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

class CurrentSubscriptionInfoV3ValidatingAdapter {
    @FromJson
    internal fun fromJson(json: CurrentSubscriptionInfoV3Json): CurrentSubscriptionInfoV3? {
        return try {
            return validateCurrentSubscriptionInfoV3(json)
        } catch (e: IllegalArgumentException) {
            // Only the message is carried over into the JsonDataException.
            throw JsonDataException(e.message)
        }
    }

    @ToJson
    internal fun toJson(currentSubscriptionInfo: CurrentSubscriptionInfoV3): CurrentSubscriptionInfoV3Json {
        throw UnsupportedOperationException()
    }
}
