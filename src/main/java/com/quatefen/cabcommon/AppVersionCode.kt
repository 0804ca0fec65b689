/*
 * Wraps an Int version code in a type of its own.
 */
package com.quatefen.cabcommon

data class AppVersionCode(val value: Int)
