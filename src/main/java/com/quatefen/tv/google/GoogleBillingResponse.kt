/*
 * A sealed, serializable billing result whose code each subclass overrides as its own property.
 */
package com.quatefen.tv.google

import java.io.Serializable

sealed class GoogleBillingResponse(open val code: Int) : Serializable
