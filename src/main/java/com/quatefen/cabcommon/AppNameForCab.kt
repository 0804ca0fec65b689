/*
 * Wraps an app name string in a type of its own.
 */
package com.quatefen.cabcommon

data class AppNameForCab(val value: String)
