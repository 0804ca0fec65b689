/*
 * Message wrapping a CurrentSubscriptionInfoV3 taken from the subscription service interface.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3

data class SubscriptionStatusLoaded(val subscriptionStatus: CurrentSubscriptionInfoV3) : Msg()
