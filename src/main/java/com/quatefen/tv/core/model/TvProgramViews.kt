package com.quatefen.tv.core.model

/**
 * Live and catchup counts as Ints; nothing here forbids negatives.
 */
interface TvProgramViews {
    val live: Int
    val catchup: Int
}
