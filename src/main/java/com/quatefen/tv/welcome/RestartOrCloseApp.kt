/*
 * Error-state value whose equality, hashing and copy depend only on errorMessage.
 */
package com.quatefen.tv.welcome

data class RestartOrCloseApp(override val errorMessage: String) : DreiTvErrorState()
