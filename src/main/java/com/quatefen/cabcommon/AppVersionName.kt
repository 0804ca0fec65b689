/*
 * Wraps a version name string in a type of its own.
 */
package com.quatefen.cabcommon

data class AppVersionName(val value: String)
