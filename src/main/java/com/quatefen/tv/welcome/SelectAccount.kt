/*
 * Single stateless welcome state; as an object, every reference is the same instance.
 */
package com.quatefen.tv.welcome

object SelectAccount : WelcomeState()
