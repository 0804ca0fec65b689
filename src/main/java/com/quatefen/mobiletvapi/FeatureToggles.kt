/*
 * Holds compile-time switches; the module reads this one when building the EPG cache.
 */
package com.quatefen.mobiletvapi

object FeatureToggles {
    val reloadAllEpgAfterAppRestart = true
}
