/*
 * Data-free Msg declared as an object, so every use shares one instance.
 */
package com.quatefen.tv.mysubscription

object SubscriptionBought: Msg()
