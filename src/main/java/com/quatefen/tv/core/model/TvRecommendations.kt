package com.quatefen.tv.core.model

/**
 * Titled list of TvProgram entries, in whatever order the implementer supplies.
 */
interface TvRecommendations {
    val title: String
    val items: List<TvProgram>
}
