/*
 * Sealed Serializable base type that holds an app identifier's string value.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

sealed class AppId(val value: String): Serializable
