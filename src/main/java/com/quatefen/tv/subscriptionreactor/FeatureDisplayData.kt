/*
 * Display form of a feature: either a yes/no inclusion flag or a non-null value text.
 */
package com.quatefen.tv.subscriptionreactor

sealed class FeatureDisplayData(open val title: String) {
    data class YesNoFeature(override val title: String, val included: Boolean) : FeatureDisplayData(title)
    data class ValueFeature(override val title: String, val value: String) : FeatureDisplayData(title)
}
