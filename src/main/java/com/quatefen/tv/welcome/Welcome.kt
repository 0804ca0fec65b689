package com.quatefen.tv.welcome

/**
 * The welcome page for the given login status.
 */
data class Welcome(val welcomeStateLoginStatus: WelcomeStateLoginStatus) : WelcomeState()
