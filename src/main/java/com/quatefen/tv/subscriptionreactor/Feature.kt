/*
 * One subscription feature: its title, optional value text and inclusion flag.
 */
package com.quatefen.tv.subscriptionreactor

data class Feature(
    val title: String,
    val value: String?,
    val included: Boolean
)
