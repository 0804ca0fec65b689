package com.quatefen.tv.welcome

/**
 * Logged in with a Google account; no free trial month unless the server offers one.
 */
data class GoogleUser(
    override val freeTrialMonthAvailable: Boolean = false
) : WelcomeStateLoginStatus()
