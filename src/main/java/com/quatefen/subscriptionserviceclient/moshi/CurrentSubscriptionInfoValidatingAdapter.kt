/*
 * Maps the raw current-subscription response onto CurrentSubscriptionInfo. The text attribute is
 * required and becomes the display HTML. Cancel info is derived from the cancelable flag together
 * with the id. Encoding always throws.
 */
package com.quatefen.subscriptionserviceclient.moshi

import com.quatefen.subscriptionserviceclient.CurrentSubscriptionResponseJson
import com.quatefen.subscriptionserviceinterface.current.CurrentSubscriptionInfo
import com.quatefen.subscriptionserviceinterface.current.IsCancelable
import com.quatefen.subscriptionserviceinterface.current.IsNotCancelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CurrentSubscriptionInfoValidatingAdapter {
    @FromJson
    internal fun fromJson(currentSubscriptionResponseJson: CurrentSubscriptionResponseJson): CurrentSubscriptionInfo {
        val text = currentSubscriptionResponseJson.text
        // A missing text aborts decoding with IllegalArgumentException.
        if (text == null) {
            throw IllegalArgumentException("Current subscription object must have <text> attribute.")
        } else {
            val id = currentSubscriptionResponseJson.id
            // IsCancelable needs cancelable to be exactly true and an id to be present. For
            // example, cancelable=true with id=null, or cancelable=null, both give
            // IsNotCancelable.
            return CurrentSubscriptionInfo(
                    displayHtmlText =  text,
                    cancelInfo =
                    if (currentSubscriptionResponseJson.cancelable == true && id != null) {
                        IsCancelable(bundleId = id)
                    } else {
                        IsNotCancelable
                    }
            )
        }

    }

    @ToJson
    internal fun toJson(currentSubscriptionInfo: CurrentSubscriptionInfo):CurrentSubscriptionResponseJson{
        throw UnsupportedOperationException()
    }
}
