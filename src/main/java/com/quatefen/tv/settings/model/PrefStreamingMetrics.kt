/*
 * Data class carrying one on/off flag for the streaming metrics setting.
 */
package com.quatefen.tv.settings.model

data class PrefStreamingMetrics(val isEnabled: Boolean)
