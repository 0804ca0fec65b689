/*
 * Sealed serializable base for operating systems, each instance carrying a string value.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

sealed class OperatingSystem(val value: String) : Serializable
