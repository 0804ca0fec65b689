/*
 * Holds one feature's title, image URL, display text and hex colour string.
 */
package com.quatefen.subscriptionserviceinterface.available

import java.io.Serializable

data class Feature(
    val title: String,
    val imageUrl: String,
    val displayText: String,
    val hexColor: String
) : Serializable
