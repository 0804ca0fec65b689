/*
 * Sealed serializable base type whose subclasses each wrap a string identifier.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

sealed class ProductId(val value: String) : Serializable
