/*
 * Command holding only the bundle id of the subscription to cancel.
 */
package com.quatefen.tv.mysubscription

import com.quatefen.subscriptionserviceinterface.common.BundleId

data class SendCancelSubscriptionRequest(val bundleId: BundleId) : Cmd()
