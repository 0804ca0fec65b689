/*
 * Holds the fields of a validation reply, each nullable. analyzeValidationV2ResponseJson treats a
 * null features as no subscription and a null free-trial flag as false.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.Features

data class ValidationV2ResponseJson(
    val freeTrialMonthAvailable: Boolean?,
    val features: Features?,
    val adConfiguration: AdConfiguration?
)
