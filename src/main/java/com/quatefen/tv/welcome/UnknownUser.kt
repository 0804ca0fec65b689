/*
 * Singleton login status, usable as the welcomeStateLoginStatus carried by Purchase.
 */
package com.quatefen.tv.welcome

object UnknownUser : WelcomeStateLoginStatus()
