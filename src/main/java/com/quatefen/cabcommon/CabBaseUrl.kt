/*
 * Wraps a base URL string in a type of its own.
 */
package com.quatefen.cabcommon

data class CabBaseUrl(val value: String)
