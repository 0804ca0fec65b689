/*
 * Wraps the tracking id string so that it has its own type for injection.
 */
package com.quatefen.tracker

data class GoogleAnalyticsTrackingId(val value: String)
