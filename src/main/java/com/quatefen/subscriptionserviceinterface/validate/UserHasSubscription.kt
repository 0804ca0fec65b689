/*
 * Status for a subscribed user, with feature flags and an ad configuration that may be null.
 */
package com.quatefen.subscriptionserviceinterface.validate

data class UserHasSubscription(
    val features: Features,
    val adConfiguration: AdConfiguration?
) : ValidationStatus()
