/*
 * A welcome state with no data, so every use shares one object.
 */
package com.quatefen.tv.welcome

object EnableCatchup : WelcomeState()
