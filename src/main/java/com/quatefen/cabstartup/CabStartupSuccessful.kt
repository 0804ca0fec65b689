/*
 * Startup succeeded with no dialog to show, and the full response is kept for callers.
 */
package com.quatefen.cabstartup

data class CabStartupSuccessful(
    val rawResponseJson: CabStartupResponseJson
) : CabStartupResult()
