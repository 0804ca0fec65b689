/*
 * Outcome that carries the one AvailableSubscription the user is allowed to buy.
 */
package com.quatefen.subscriptionserviceinterface.available

data class UserCanBuySubscription(val subscription: AvailableSubscription): MyAvailableSubscription()
