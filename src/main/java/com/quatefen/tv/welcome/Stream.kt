/*
 * Stateless singleton welcome state, matched by identity in when branches.
 */
package com.quatefen.tv.welcome

object Stream : WelcomeState()
