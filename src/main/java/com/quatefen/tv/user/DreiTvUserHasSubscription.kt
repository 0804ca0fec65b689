/*
 * Validation result for a subscribed user, carrying its feature set and an ad configuration that
 * may be null.
 */
package com.quatefen.tv.user

import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.Features

data class DreiTvUserHasSubscription(
        override val user: DreiTvUser,
        val features: Features,
        val adConfiguration: AdConfiguration?
) : DreiTvValidationStatus()
