/*
 * Wraps a device identifier string in a serializable value type.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

data class DeviceId(val value: String) : Serializable
