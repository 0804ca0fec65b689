/*
 * Value type wrapping a series identifier string; equality compares that string.
 */
package com.quatefen.tv.core.model

data class SeriesId(val value: String)
