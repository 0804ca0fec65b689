/*
 * Persists the whole map of stream reports, keyed by Int id, as one JSON string under a single
 * preference key through SaferSharedPreferencesManager. Each save replaces the stored map, and
 * each load returns a new ConcurrentHashMap built from it.
 */
package com.quatefen.tv.report

import androidx.annotation.NonNull
import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.ConcurrentHashMap

class StreamReportOfflineStorage(private val saferSharedPreferencesManager: SaferSharedPreferencesManager) {
    private val streamReportKey = SaferSharedPreferencesManager.Key("STREAM_REPORT_KEY")
    /**
     * Separate Moshi instance with KotlinJsonAdapterFactory for StreamReport; the Int keys are
     * written as JSON object names and parsed back to integers.
     */
    private val streamReportJsonAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<Map<Int, StreamReport>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                Integer::class.java,
                StreamReport::class.java
            )
        )

    @NonNull
    fun loadStreamReport(): ConcurrentHashMap<Int, StreamReport> {
        val jsonString = saferSharedPreferencesManager.loadString(streamReportKey)
        // Any exception while parsing, such as corrupt JSON, is swallowed and handled like a
        // missing entry, giving an empty map.
        val streamMap = try {
            jsonString?.let {
                streamReportJsonAdapter.fromJson(jsonString)
            }
        } catch (e: Exception) {
            null
        }
        return when (streamMap) {
            is ConcurrentHashMap<Int, StreamReport> -> streamMap
            null -> ConcurrentHashMap()
            // Moshi decodes into its own map type, so copy the entries over
            else -> ConcurrentHashMap(streamMap)
        }
    }

    fun saveStreamReport(streamingMetricsHashMap: Map<Int, StreamReport>) {
        saferSharedPreferencesManager.saveString(
            streamReportKey,
            streamReportJsonAdapter.toJson(streamingMetricsHashMap)
        )
    }
}
