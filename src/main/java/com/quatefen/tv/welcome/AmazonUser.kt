/*
 * Login status variant whose free-trial flag defaults to false.
 */
package com.quatefen.tv.welcome

data class AmazonUser(
    override val freeTrialMonthAvailable: Boolean = false
) : WelcomeStateLoginStatus()
