/*
 * Sealed base, so a when over display info needs no else branch once its subclasses are covered.
 */
package com.quatefen.tv.mysubscription

sealed class SubscriptionDisplayInfo
