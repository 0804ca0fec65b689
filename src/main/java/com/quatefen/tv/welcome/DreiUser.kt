/*
 * A login status that wraps an access control user; subscription info defaults to null and free
 * trial to false.
 */
package com.quatefen.tv.welcome

import com.quatefen.accesscontrol.models.AccessControlUser
import com.quatefen.subscriptionserviceinterface.available.UserCanBuySubscription

data class DreiUser(
    val user: AccessControlUser,
    val userCanBuySubscription: UserCanBuySubscription? = null,
    override val freeTrialMonthAvailable: Boolean = false
) : WelcomeStateLoginStatus()
