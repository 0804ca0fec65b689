/*
 * Groups recommended programs under one title, keeping items in list order.
 */
package com.quatefen.mobiletvapi.models.response

import java.io.Serializable

data class RecommendationsCategory(
        val title: String,
        val items: List<RecommendationsProgram>
) : Serializable
