/*
 * Error-state value holding only the errorMessage it overrides from DreiTvErrorState.
 */
package com.quatefen.tv.welcome

data class LogoutOrCloseApp(override val errorMessage: String) : DreiTvErrorState()
