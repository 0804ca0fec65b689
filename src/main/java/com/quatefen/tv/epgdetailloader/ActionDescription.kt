/*
 * Groups an optional integer message with optional primary and secondary button descriptions.
 */
package com.quatefen.tv.epgdetailloader

data class ActionDescription(
    val message: Int? = null,
    val primaryButtonDescription: ButtonDescription? = null,
    val secondaryButtonDescription: ButtonDescription? = null
)
