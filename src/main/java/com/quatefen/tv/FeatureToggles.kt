/*
 * Build-wide feature switches; const values are inlined at each use site at compile time, while
 * the plain vals are read at runtime.
 */
package com.quatefen.tv

object FeatureToggles {
    val notInDebugBuilds: Boolean = true
    val onlyInDebugBuilds: Boolean = false
    const val everywhereButInProdBuilds: Boolean = false
    const val onlyInSitBuilds: Boolean = false
    const val newDesign : Boolean = true

    const val useRoomInsteadOfRealm: Boolean = true
    const val newSubscriptionListScreen: Boolean = true
    const val SOCKET_FEATURE_TOGGLE: Boolean = true

    val isFireOS: Boolean = false

    const val playInBackground = false
}
