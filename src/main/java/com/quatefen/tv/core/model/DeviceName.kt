/*
 * Wraps a device name string in a serializable value type.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

data class DeviceName(val value: String) : Serializable
