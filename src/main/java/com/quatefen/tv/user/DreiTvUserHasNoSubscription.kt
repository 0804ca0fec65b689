/*
 * Validation result for a user without a subscription, noting whether a free trial month is
 * available.
 */
package com.quatefen.tv.user

data class DreiTvUserHasNoSubscription(
        override val user: DreiTvUser,
        val freeTrialMonthAvailable: Boolean) : DreiTvValidationStatus()
