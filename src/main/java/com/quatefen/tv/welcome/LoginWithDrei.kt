package com.quatefen.tv.welcome

/**
 * The phone number and password login.
 */
object LoginWithDrei : WelcomeState()
