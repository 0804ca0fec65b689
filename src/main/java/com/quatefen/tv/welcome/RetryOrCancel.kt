/*
 * Data-class error state; two instances are equal exactly when their errorMessage strings match.
 */
package com.quatefen.tv.welcome

data class RetryOrCancel(override val errorMessage: String) : DreiTvErrorState()
