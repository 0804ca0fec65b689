/*
 * Data-free singleton outcome for a user who may buy no subscription.
 */
package com.quatefen.subscriptionserviceinterface.available

object UserCannotBuyAnySubscription: MyAvailableSubscription()
