/*
 * Turns the raw available-subscription response into MyAvailableSubscription. A missing
 * subscription means the user cannot buy one, and a present subscription must have every field
 * filled in. Only decoding is supported.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceclient.AvailableSubscriptionResponseJson
import com.quatefen.subscriptionserviceinterface.available.AvailableSubscription
import com.quatefen.subscriptionserviceinterface.available.MyAvailableSubscription
import com.quatefen.subscriptionserviceinterface.available.UserCanBuySubscription
import com.quatefen.subscriptionserviceinterface.available.UserCannotBuyAnySubscription
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AvailableSubscriptionValidatingAdapter {
    @FromJson
    internal fun fromJson(subscriptionResponseJson: AvailableSubscriptionResponseJson): MyAvailableSubscription {
        val subscription = subscriptionResponseJson.subscription
        // A null subscription is a valid answer mapped to the UserCannotBuyAnySubscription
        // singleton, not an error.
        return if (subscription == null) {
            UserCannotBuyAnySubscription
        } else {
            // Each !! throws if that field is missing. A partial subscription object therefore
            // fails the parse instead of yielding an incomplete AvailableSubscription.
            UserCanBuySubscription(subscription =
            AvailableSubscription(
                    bundleId = subscription.bundleId!!,
                    pricePerMonth = subscription.pricePerMonth!!,
                    features = subscription.features!!,
                    hasFreeTrialMonth = subscription.subscriptionHasFreeTrialMonth!!,
                    legalText = subscription.legalText!!
            ))
        }
    }

    @ToJson
    internal fun toJson(subscriptionStatus: MyAvailableSubscription): AvailableSubscriptionResponseJson {
        // Encoding this type is not supported and always throws.
        throw UnsupportedOperationException()
    }
}
