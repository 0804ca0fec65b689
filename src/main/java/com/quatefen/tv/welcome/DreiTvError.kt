/*
 * A welcome state that carries the error case that occurred.
 */
package com.quatefen.tv.welcome

data class DreiTvError(val dreiTvErrorState: DreiTvErrorState) : WelcomeState()
