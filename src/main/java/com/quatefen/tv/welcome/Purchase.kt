package com.quatefen.tv.welcome

/**
 * Welcome state that wraps one login status; data-class equality compares only that status.
 */
data class Purchase(val welcomeStateLoginStatus: WelcomeStateLoginStatus) : WelcomeState()
