package com.quatefen.tv.welcome

/**
 * Error state that offers the login or closing the dialog.
 */
data class LoginOrCancel(override val errorMessage: String) : DreiTvErrorState()
