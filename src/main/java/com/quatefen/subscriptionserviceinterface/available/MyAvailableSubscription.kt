/*
 * Sealed base for the outcomes of checking which subscription a user may buy.
 */
package com.quatefen.subscriptionserviceinterface.available

import java.io.Serializable

sealed class MyAvailableSubscription : Serializable
