/*
 * Status for a user without a subscription, flagging whether a free trial month is available.
 */
package com.quatefen.subscriptionserviceinterface.validate

data class UserHasNoSubscription(val freeTrialMonthAvailable: Boolean) : ValidationStatus()
