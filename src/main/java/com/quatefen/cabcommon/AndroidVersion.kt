/*
 * Wraps an Android version string in its own type.
 */
package com.quatefen.cabcommon

data class AndroidVersion(val value: String)
