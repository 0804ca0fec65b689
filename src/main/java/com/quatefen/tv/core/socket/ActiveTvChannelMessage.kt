/*
 * Builds the payload that reports a channel's playback starting or stopping. The message holds the
 * playable, the event, the position and a timestamp, and buildRequest flattens them with a device
 * id into a Request, mapping the playback type to a socket play type.
 */
package com.quatefen.tv.core.socket

import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.PlaybackType
import com.squareup.moshi.Json
import org.threeten.bp.Instant

data class ActiveTvChannelMessage(val playable: Playable, val event: Event, val position: Instant, val eventTimestamp: Long) {
  enum class PlayType {
    LIVE,
    CATCHUP,
    STARTOVER
  }

  /**
   * Moshi serializes this class, and only eventTime is renamed, to event_time.
   */
  data class Request(
    val channelId: ChannelId,
    val event: String,
    val deviceId: String,
    val time: String,
    @Json(name = "event_time")
    val eventTime: Long,
    val playType: PlayType
  )

  sealed class Event constructor(val value: String) {
    object Start : Event("START")
    object Stop : Event("STOP")
  }

  /**
   * Radio live and live both map to LIVE. VOD and preroll throw, so buildRequest fails for those
   * playables.
   */
  private fun appPlaybackTypeToSocketPlayType(playbackType: PlaybackType) = when (playbackType) {
    PlaybackType.RADIO_LIVE -> PlayType.LIVE
    PlaybackType.LIVE -> PlayType.LIVE
    PlaybackType.CATCHUP -> PlayType.CATCHUP
    PlaybackType.STARTOVER -> PlayType.STARTOVER
    PlaybackType.VOD -> throw NotImplementedError()
    PlaybackType.VAST_PREROLL -> throw NotImplementedError()
  }

  /**
   * time is the position's ISO-8601 Instant string, while eventTime passes the raw timestamp
   * through unchanged.
   */
  fun buildRequest(deviceId: DeviceId) =
      Request(
          channelId = playable.channelId,
          event = event.value,
          deviceId = deviceId.value,
          time = position.toString(),
          eventTime = eventTimestamp,
          playType = appPlaybackTypeToSocketPlayType(playable.playbackType)
      )
}
