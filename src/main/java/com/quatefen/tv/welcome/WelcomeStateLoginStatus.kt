package com.quatefen.tv.welcome

import java.io.Serializable

/**
 * Who is logged in while the welcome flow runs. Serializable, because it travels in fragment
 * arguments.
 */
sealed class WelcomeStateLoginStatus : Serializable {
    open val freeTrialMonthAvailable: Boolean = false
}
