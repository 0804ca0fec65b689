/*
 * Command holding only the bundle id of the subscription to buy.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.common.BundleId

data class SendBuySubscriptionRequest( val bundleId: BundleId) : Cmd()
