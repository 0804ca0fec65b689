/*
 * Builds Google Cast MediaInfo objects for a catch-up stream and for a live stream. Both methods
 * build the same customData JSON: a playerConfiguration object and, when DRM auth info is given, a
 * DRMtoday block produced through DrmTodayConfigurationFactory. They then add display metadata and
 * a MIME type inferred from the URL. The catch-up variant adds a start position, a seeking flag
 * and a date subtitle and uses the buffered stream type; the live variant marks the configuration
 * live, takes title and logo from the channel and uses the live stream type.
 */
package com.quatefen.tv.util

import android.content.Context
import android.net.Uri
import androidx.preference.PreferenceManager
import com.quatefen.mobiletvapi.time.DreiDateTimeFormatter
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.core.model.StreamUrl
import com.quatefen.tv.player.branovex.DrmTodayConfigurationFactory
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

object CastUtils {
    fun buildMediaInfoCatchup(
        streamingUrl: StreamUrl,
        streamDrmAuthInfo: StreamDrmAuthInfo?,
        drmTodayEnvironment: DrmTodayEnvironment?,
        title: String?,
        previewPictureUri: Uri?,
        initialSeekToMs: Long,
        beginDate: OffsetDateTime?,
        endDate: OffsetDateTime?,
        seekingAllowed: Boolean,
        context: Context
    ): MediaInfo {
        // JSON building sits inside try, so a failure there is only logged; the MediaInfo is still
        // built, with customData holding whatever was put before the exception.
        val customData = JSONObject()

        try {
            // The debug overlay flag is read from default shared preferences under the key named
            // by the resource string and is false when unset.
            val debug = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_show_chromecast_debug_overlay), false)
            val playerConfiguration = JSONObject()
            playerConfiguration.put("source", streamingUrl)
            playerConfiguration.put("autoplay", true)
            // Converts the millisecond seek into the microsecond value stored under positionUs,
            // e.g. 90000 ms gives 90000000.
            playerConfiguration.put("positionUs", initialSeekToMs * 1000)
            playerConfiguration.put("seekingAllowed", seekingAllowed)
            playerConfiguration.put("showDebugOverlay", debug)

            if (streamDrmAuthInfo != null) {
                // Auth info needs a non-null environment; with a null one the !! throws a
                // NullPointerException, which the catch below logs, and customData then lacks
                // drmProtected and playerConfiguration.
                val drmTodayConfiguration = DrmTodayConfigurationFactory(drmTodayEnvironment!!)
                    .buildDrmTodayConfiguration(streamDrmAuthInfo)

                // The same drmToday object is stored twice: at the top level of customData under
                // drmtoday, and inside the player's drm block under customData.
                val drmToday = JSONObject()
                drmToday.put("environment", drmTodayEnvironment.name)
                drmToday.put("userId", drmTodayConfiguration.userId)
                drmToday.put("sessionId", drmTodayConfiguration.sessionId)
                drmToday.put("merchant", drmTodayConfiguration.merchant)
                drmToday.put("authToken", drmTodayConfiguration.authToken)

                customData.put("drmtoday", drmToday)

                val drm = JSONObject()
                // Only STAGING maps to the staging label; every other environment gets the plain
                // DRMtoday label.
                drm.put("env", when (drmTodayEnvironment) {
                    DrmTodayEnvironment.STAGING -> "DRMtoday_STAGING"
                    else -> "DRMtoday"
                })
                drm.put("customData", drmToday)

                playerConfiguration.put("drm", drm)
            }

            // True exactly when auth info was passed; this line runs only if everything above
            // finished without an exception.
            customData.put("drmProtected", null != streamDrmAuthInfo)
            customData.put("playerConfiguration", playerConfiguration)
        } catch (e: JSONException) {
            Timber.e(e, "JSON EXC castVideo customdata")
        } catch (e: NullPointerException) {
            Timber.e(e, "JSON EXC castVideo customdata")
        }

        val movieMetadata = MediaMetadata()
        title?.let { movieMetadata.putString(MediaMetadata.KEY_TITLE, it) }
        // The subtitle needs both dates and is skipped if either is missing; it combines the start
        // day with the start and end times through the recording_date resource.
        if (beginDate != null && endDate != null) {
            val message = DreiTvApplication.res.getString(
                R.string.recording_date,
                beginDate.format(DreiDateTimeFormatter.GERMAN_DAY_LONG_MONTH),
                beginDate.format(DreiDateTimeFormatter.TIME),
                endDate.format(DreiDateTimeFormatter.TIME),
                )
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, message)
        }

        previewPictureUri?.let { movieMetadata.addImage(WebImage(it)) }

        return MediaInfo.Builder(streamingUrl.value).apply {
            // Util.inferContentType works from the URL's file extension, so a .mpd URL gives DASH
            // and .m3u8 gives HLS; any other type, such as .mp4, makes error throw
            // IllegalStateException out of this method.
            setContentType(when (val streamType = Util.inferContentType(streamingUrl.value)) {
                C.TYPE_DASH -> "application/dash+xml"
                C.TYPE_HLS -> "application/x-mpegurl"
                else -> error("Unsupported stream type: $streamType")
            })
            setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            setMetadata(movieMetadata)
            setCustomData(customData)
        }.build()
    }

    /**
     * Follows buildMediaInfoCatchup but takes a plain String URL, sends no start position or
     * seeking flag, and marks the configuration live instead.
     */
    fun buildMediaInfoLive(
        streamingUrl: String,
        streamDrmAuthInfo: StreamDrmAuthInfo?,
        drmTodayEnvironment: DrmTodayEnvironment?,
        myChannelInfo: Channel?,
        context: Context
    ): MediaInfo {
        val customData = JSONObject()

        try {
            val debug = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_show_chromecast_debug_overlay), false)
            val playerConfiguration = JSONObject()
            playerConfiguration.put("source", streamingUrl)
            playerConfiguration.put("autoplay", true)
            playerConfiguration.put("live", true)
            playerConfiguration.put("showDebugOverlay", debug)

            // Same DRM block as in the catch-up variant, with the same need for a non-null
            // environment whenever auth info is present.
            if (streamDrmAuthInfo != null) {
                val drmTodayConfiguration = DrmTodayConfigurationFactory(drmTodayEnvironment!!)
                    .buildDrmTodayConfiguration(streamDrmAuthInfo)

                val drmToday = JSONObject()
                drmToday.put("environment", drmTodayEnvironment.name)
                drmToday.put("userId", drmTodayConfiguration.userId)
                drmToday.put("sessionId", drmTodayConfiguration.sessionId)
                drmToday.put("merchant", drmTodayConfiguration.merchant)
                drmToday.put("authToken", drmTodayConfiguration.authToken)

                customData.put("drmtoday", drmToday)

                val drm = JSONObject()
                drm.put("env", when (drmTodayEnvironment) {
                    DrmTodayEnvironment.STAGING -> "DRMtoday_STAGING"
                    else -> "DRMtoday"
                })
                drm.put("customData", drmToday)

                playerConfiguration.put("drm", drm)
            }

            customData.put("drmProtected", null != streamDrmAuthInfo)
            customData.put("playerConfiguration", playerConfiguration)
        } catch (e: JSONException) {
            Timber.e(e, "JSON EXC castVideo customdata")
        } catch (e: NullPointerException) {
            Timber.e(e, "JSON EXC castVideo customdata")
        }

        val movieMetadata = MediaMetadata()
        // Without channel info the metadata stays empty; with it, the channel name becomes the
        // title and the square logo the only image.
        if (myChannelInfo != null) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, myChannelInfo.name)
            movieMetadata.addImage(WebImage(myChannelInfo.logo.square))
        }

        return MediaInfo.Builder(streamingUrl).apply {
            setContentType(when (val streamType = Util.inferContentType(streamingUrl)) {
                C.TYPE_DASH -> "application/dash+xml"
                C.TYPE_HLS -> "application/x-mpegurl"
                else -> error("Unsupported stream type: $streamType")
            })
            setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            setMetadata(movieMetadata)
            setCustomData(customData)

        }.build()
    }
}
