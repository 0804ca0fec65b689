/*
 * Three capability flags that travel with an active subscription inside UserHasSubscription.
 */
package com.quatefen.subscriptionserviceinterface.validate

import java.io.Serializable

data class Features(
    val chromecastSupported: Boolean,
    val catchupSupported: Boolean,
    val deviceSupported: Boolean
) : Serializable
