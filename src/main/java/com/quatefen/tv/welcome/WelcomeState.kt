package com.quatefen.tv.welcome

import java.io.Serializable

/**
 * The screens of the welcome flow. Serializable, because states travel in fragment arguments.
 */
sealed class WelcomeState : Serializable
