/*
 * Holds a plain title and text pair that is Java-serializable for passing between components.
 */
package com.quatefen.mobiletvapi.models.response

import java.io.Serializable

data class Feature(
    val title: String,
    val text: String
) : Serializable
