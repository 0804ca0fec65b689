/*
 * Plays one streaming URL on an ExoPlayer SimpleExoPlayer and reports to a VideoPresenterCallback
 * and to the base class's notifyListeners methods. go() releases any previous player and builds a
 * new one with track selection, a view and optional media-session wiring. It then queues the start
 * position and prepares a media source that buildMediaSource picks from the URL's content type.
 * Seeks issued before the stream start instant is known are stored in CurrentTimeline.Unset, and
 * ExoPlayerListener.onTimelineChanged replays the stored seek once it sets the timeline.
 * simpleExoPlayer is lateinit, so the getters, pause, play, setVolume and stopAndRelease need a
 * prior go().
 */
package com.quatefen.tv.player

import com.google.android.exoplayer2.Format
import java.text.NumberFormat
import java.util.Locale
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.SparseArray
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.time.duration.SafeDuration
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import com.quatefen.tv.player.currenttimeline.SeekToWhenSet
import com.quatefen.tv.player.drm.DrmSessionManagerFactory
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import java.io.IOException
import java.util.Objects

/**
 * Joins only the known Format fields into a log line, skipping Format.NO_VALUE and null ones; a
 * null receiver gives "null". The bitrate uses German digit grouping, e.g. 2500000 prints as
 * 2.500.000.
 */
private fun Format?.toLogString(): String {
    if (this == null) {
        return "null"
    }
    val sb = StringBuilder()
    sb.append("id=$id")
    if (sampleMimeType != null) {
        sb.append(", mimeType=$sampleMimeType")
    }
    if (bitrate != Format.NO_VALUE) {
        sb.append(", bitrate=${NumberFormat.getIntegerInstance(Locale.GERMAN).format(bitrate.toLong())}")
    }
    if (width != Format.NO_VALUE && height != Format.NO_VALUE) {
        sb.append(", res=${width}x${height}")
    }
    // frameRate is a Float, so NO_VALUE is converted before comparing.
    if (frameRate != Format.NO_VALUE.toFloat()) {
        sb.append(", fps=$frameRate")
    }
    if (channelCount != Format.NO_VALUE) {
        sb.append(", channels=$channelCount")
    }
    if (sampleRate != Format.NO_VALUE) {
        sb.append(", sample_rate=$sampleRate")
    }
    if (language != null) {
        sb.append(", language=$language")
    }
    return sb.toString()
}

/**
 * The constructor only stores its arguments; nothing is loaded or played until go().
 */
class ExoPlayer2VideoPresenter(
    private val context: Context,
    private val streamingUrl: String,
    private val streamDrmAuthInfo: StreamDrmAuthInfo?,
    private val userAgent: String,
    internal val videoPresenterCallback: VideoPresenterCallback,
    private var playerView: View?,
    private val drmTodayEnvironment: DrmTodayEnvironment?,
    private val enableDebug: Boolean = false,
    override val mediaSession: MediaSessionCompat? = null
) : VideoPresenter() {

    /**
     * Created without a Looper argument, so it belongs to the thread that constructs the
     * presenter; media source events are delivered on it.
     */
    private val mainHandler: Handler = Handler()

    /**
     * Assigned in go(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var simpleExoPlayer: SimpleExoPlayer

    /**
     * Resumed at the end of go() and paused first in stopAndRelease.
     */
    private val progressUpdater =
        ProgressUpdater(
            this
        )
    /**
     * Unset until onTimelineChanged finds a stream start instant; while Unset it holds at most one
     * queued seek, the latest.
     */
    override var currentTimeline: CurrentTimeline = CurrentTimeline.Unset(queuedSeekCommand = null)

    private var playWhenReady: Boolean = false

    /**
     * Builds a fresh bandwidth meter and data source factory on every call, picks DASH or HLS from
     * the URL and attaches the listener that forwards 403 errors and bitrate changes.
     */
    private fun buildMediaSource(): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory =
            DefaultDataSourceFactory(
                context,
                userAgent,
                bandwidthMeter
            )

        val mediaSourceFactory: MediaSourceFactory
        when (val contentType = Util.inferContentType(streamingUrl)) {
            C.TYPE_DASH -> {
                val dashMediaSourceFactory = DashMediaSource.Factory(dataSourceFactory)
                // DRM is attached only to DASH, and only when both auth info and
                // drmTodayEnvironment exist; with auth info but no environment, the stream is
                // opened without a DRM session manager.
                if (streamDrmAuthInfo != null) {
                    if (drmTodayEnvironment == null)
                        Timber.w("Stream seems to be DRM protected but no DRMtoday environment was provided!")
                    else
                        dashMediaSourceFactory.setDrmSessionManager(
                            DrmSessionManagerFactory(drmTodayEnvironment).createDrmSessionManager(
                                streamDrmAuthInfo
                            )
                        )
                }
                mediaSourceFactory = dashMediaSourceFactory
            }

            C.TYPE_HLS -> {
                val hlsMediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
                // Chunkless preparation stays off because of unsolved problems with the BKS350
                hlsMediaSourceFactory.setAllowChunklessPreparation(false)
                mediaSourceFactory = hlsMediaSourceFactory
            }

            else -> {
                // Any other inferred type, such as SmoothStreaming or an unrecognised URL, ends
                // go() with IllegalStateException.
                throw IllegalStateException("Unsupported stream type: " + contentType)
            }
        }

        return mediaSourceFactory.createMediaSource(Uri.parse(streamingUrl)).apply {
            // Add an own listener to update the bitrate manually.
            val mediaSourceEventListener: MediaSourceEventListener =
                object : MediaSourceEventListener {
                    override fun onLoadError(
                        windowIndex: Int,
                        mediaPeriodId: MediaSource.MediaPeriodId?,
                        loadEventInfo: MediaSourceEventListener.LoadEventInfo,
                        mediaLoadData: MediaSourceEventListener.MediaLoadData,
                        error: IOException,
                        wasCanceled: Boolean
                    ) {
                        // Only HTTP 403 responses are forwarded as player errors from this
                        // listener; other load errors are not forwarded here.
                        if (error is HttpDataSource.InvalidResponseCodeException && error.responseCode == 403) {
                            notifyListenersPlayerError(error)
                            showMessage("onLoadError: 403 notifyListenersPlayerError")
                        }
                    }

                    override fun onDownstreamFormatChanged(
                        windowIndex: Int,
                        mediaPeriodId: MediaSource.MediaPeriodId?,
                        mediaLoadData: MediaSourceEventListener.MediaLoadData
                    ) {
                        // Trigger update of UI
                        val format = mediaLoadData.trackFormat
                        // May be null
                        if (format != null) {
                            // Forwarded as is, so Format.NO_VALUE can reach updateBitrate.
                            val bitrateInBits = format.bitrate
                            videoPresenterCallback.updateBitrate(bitrateInBits)
                        }
                    }
                }
            this.addEventListener(mainHandler, mediaSourceEventListener)
        }
    }

    override val bufferPercentage: Int
        get() = simpleExoPlayer.bufferedPercentage

    override val currentProgressInMs: Long
        get() = simpleExoPlayer.currentPosition

    override val currentStreamingUrl: String
        get() = streamingUrl

    /**
     * May be C.TIME_UNSET before the duration is known.
     */
    override val duration: Long
        get() = simpleExoPlayer.duration

    /**
     * Reflects the requested playWhenReady flag, so it is true while buffering or before the
     * player is ready.
     */
    override val isPlaying: Boolean
        get() = simpleExoPlayer.playWhenReady

    override val numberOfDroppedFrames: Int
        get() = 0

    override fun pause() {
        simpleExoPlayer.playWhenReady = false
    }

    override fun play() {
        simpleExoPlayer.playWhenReady = true
    }

    override fun seekTo(seekToMs: Long): Long? {
        // When the current window is dynamic, the upper limit sits 30 s before the end. For example, duration
        // 3,600,000 gives a limit of 3,570,000, so a seek to 3,590,000 lands on 3,570,000.
        val durationWithin30sExcluded =
            if (simpleExoPlayer.isCurrentWindowDynamic) duration - 30_000L else duration
        // With a set timeline, the clamped target is applied and returned; with an unset timeline,
        // the target replaces any queued seek and null is returned, so callers can tell a queued
        // seek from an applied one. Negative targets become 0.
        return when (val timeline = currentTimeline) {
            is CurrentTimeline.Set -> {
                val maxAllowedProgressInMs =
                    when {
                        seekToMs < 0 -> {
                            0L
                        }

                        seekToMs > durationWithin30sExcluded && durationWithin30sExcluded != C.TIME_UNSET -> durationWithin30sExcluded
                        else -> seekToMs
                    }

                val msg =
                    "seekToMs: $maxAllowedProgressInMs (currentProgress: $currentProgressInMs duration: $duration maxDuration: $durationWithin30sExcluded)"

                maxAllowedProgressInMs.also {
                    simpleExoPlayer.seekTo(it)
                }
            }

            is CurrentTimeline.Unset -> {
                val msg = "seekToWhenSetMs: $seekToMs"
                currentTimeline = CurrentTimeline.Unset(queuedSeekCommand = SeekToWhenSet.Ms(seekToMs))
                null
            }
        }
    }

    /**
     * Converts the date into an offset from the stream start and reuses seekTo(Long) for clamping,
     * e.g. a date 900 s after the start gives 900,000 ms. Before the timeline is set, only the
     * Instant is queued, so the zone offset is dropped.
     */
    override fun seekTo(seekToDate: OffsetDateTime): Long? {
        return when (val timeline = currentTimeline) {
            is CurrentTimeline.Set -> {
                val seekToInstant = seekToDate.toInstant()
                val seekToMs =
                    SafeDuration.betweenInstant(
                        timeline.startDate,
                        seekToInstant
                    ).toMillis()
                seekTo(seekToMs)
            }

            is CurrentTimeline.Unset -> {
                val msg = "seekToWhenSetDate: $seekToDate"
                val seekToInstant = seekToDate.toInstant()
                val seekCommand = SeekToWhenSet.Date(seekToInstant)
                this.currentTimeline = CurrentTimeline.Unset(queuedSeekCommand = seekCommand)
                null
            }
        }
    }

    override fun setVolume(audioVolume: Float) {
        simpleExoPlayer.setVolume(audioVolume)
    }

    /**
     * Both short forms start playback as soon as the player is ready.
     */
    override fun go(startPositionInMs: Long?) {
        go(playWhenReady = true, startPositionInMs = startPositionInMs)
    }

    override fun go(startPositionDate: OffsetDateTime?) {
        go(
            playWhenReady = true,
            startPositionDate = startPositionDate
        )
    }

    /**
     * Every call starts over: the timeline goes back to Unset, which drops any queued seek, and a
     * previous player is released before a new one is built.
     */
    override fun go(
        playWhenReady: Boolean,
        startPositionInMs: Long?,
        startPositionDate: OffsetDateTime?
    ) {


        showMessage("go: $streamingUrl ($startPositionInMs, $startPositionDate)")

        currentTimeline = CurrentTimeline.Unset(queuedSeekCommand = null)
        this.playWhenReady = playWhenReady
        // Without a supplied view, a SurfaceView is created so the view check below passes; the
        // view is handed to the callback for display.
        if (playerView == null) {
            playerView = SurfaceView(context)
        }
        playerView?.let {
            videoPresenterCallback.setVideoPlaybackView(it)
        }

        val trackSelectionFactory =
            AdaptiveTrackSelection.Factory()
        val defaultTrackSelector: DefaultTrackSelector =
            DefaultTrackSelector(
                context,
                trackSelectionFactory
            )
        val defaultLoadControl: DefaultLoadControl = DefaultLoadControl()
        // Guards the first call, when simpleExoPlayer is still uninitialized.
        if (this::simpleExoPlayer.isInitialized) {
            simpleExoPlayer.release()
        }
        val simpleExoPlayerBuilder = SimpleExoPlayer.Builder(context).apply {
            setTrackSelector(defaultTrackSelector)
            setLoadControl(defaultLoadControl)
        }
        simpleExoPlayer = simpleExoPlayerBuilder.build().apply {
            // Session wiring, including the audio attributes, happens only when a media session
            // was given.
            mediaSession?.let {
                val mediaSessionConnector = MediaSessionConnector(it)
                mediaSessionConnector.setMediaMetadataProvider(
                    DreiMediaMetadataProvider()
                )
                mediaSessionConnector.setQueueNavigator(
                    object :
                        TimelineQueueNavigator(it) {
                        // Copies title, subtitle and description from the session's current
                        // metadata, which DreiMediaMetadataProvider fills from the first queue
                        // item.
                        override fun getMediaDescription(
                            player: Player,
                            windowIndex: Int
                        ): MediaDescriptionCompat {
                            return MediaDescriptionCompat.Builder()
                                .setTitle(mediaSessionConnector.mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                                .setSubtitle(mediaSessionConnector.mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                                .setDescription(mediaSessionConnector.mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
                                .build()
                        }

                    }
                )
                mediaSessionConnector.setPlayer(this)


                val builder = AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .build()
                // The true argument lets ExoPlayer handle audio focus for this player.
                this.setAudioAttributes(
                    builder,
                    true
                )

            }
        }

        // Only a SurfaceView or a TextureView can carry the video; any other view type throws.
        when (val view = playerView) {
            is SurfaceView -> simpleExoPlayer.setVideoSurfaceView(view)
            is TextureView -> simpleExoPlayer.setVideoTextureView(view)
            else -> throw IllegalArgumentException("ExoPlayer has no surface nor texture view to render stream")

        }

        when {
            // The timeline was reset to Unset above, so these calls only queue the start position
            // for onTimelineChanged; a millisecond start wins over a date when both are given.
            startPositionInMs != null -> seekTo(startPositionInMs)
            startPositionDate != null -> seekTo(startPositionDate)
        }

        // The listener is added before prepare so it receives the first state and timeline
        // callbacks; prepare keeps the position (false) and resets the state (true).
        simpleExoPlayer.apply {
            setPlayWhenReady(playWhenReady)
            addListener(ExoPlayerListener())
            prepare(buildMediaSource(), false, true)
            // Analytics logging is attached only when enableDebug is set.
            if (enableDebug) {
                addAnalyticsListener(
                    VideoPresenterAnalyticsListener()
                )
            }
        }

        progressUpdater.resumeProgressUpdates()
    }

    /**
     * Progress updates stop before the player is released, and the view is passed to
     * removeVideoPlaybackView.
     */
    override fun stopAndRelease() {
        progressUpdater.pauseProgressUpdates()
        simpleExoPlayer.release()
        playerView?.let {
            videoPresenterCallback.removeVideoPlaybackView(it)
        }
    }

    override fun updateProgressIndicatorWithMs(currentProgressInMs: Long, durationInMs: Long) {
        videoPresenterCallback.updateProgressIndicatorWithMs(
            currentProgressInMs,
            durationInMs
        )
    }

    private fun showMessage(@Suppress("UNUSED_PARAMETER") message: String) {
    }

    /**
     * Collects the constructor arguments; enableDebug and mediaSession cannot be set here, so
     * presenters it builds use false and null.
     */
    class Builder {
        companion object {
            /**
             * No-op callback that build() uses when none was supplied.
             */
            private val DEFAULT_VIDEO_PRESENTER_CALLBACK = object :
                VideoPresenterCallback {
                override fun updateTotalTime(durationInMs: Long) {
                }

                override fun updateBitrate(bitrate: Int) {
                }

                override fun updateProgressIndicatorWithMs(
                    currentProgressInMs: Long,
                    durationInMs: Long
                ) {
                }

                override fun setVideoPlaybackView(videoPlaybackView: View) {
                }

                override fun removeVideoPlaybackView(videoPlaybackView: View) {
                }
            }

            private fun <T : Any> T.checkNotNull(message: String): T = Objects.requireNonNull(this, message)
        }

        private var context: Context? = null
        private var streamingUrl: String? = null
        private var streamDrmAuthInfo: StreamDrmAuthInfo? = null
        private var userAgent: String? = null
        private var videoPresenterCallback: VideoPresenterCallback? = null
        private var surfaceView: SurfaceView? = null
        private var drmTodayEnvironment: DrmTodayEnvironment? = null

        fun surfaceView(surfaceView: SurfaceView) = apply {
            surfaceView.checkNotNull("playerView == null")
            this.surfaceView = surfaceView
        }

        fun context(context: Context) = apply {
            context.checkNotNull("context == null")
            this.context = context
        }

        fun drmTodayEnvironment(drmTodayEnvironment: DrmTodayEnvironment) = apply {
            drmTodayEnvironment.checkNotNull("drmTodayEnvironment == null")
            this.drmTodayEnvironment = drmTodayEnvironment
        }

        /**
         * Accepts null, which builds a presenter that opens the stream without DRM.
         */
        fun streamAuthDrmInfo(streamDrmAuthInfo: StreamDrmAuthInfo?) = apply {
            this.streamDrmAuthInfo = streamDrmAuthInfo
        }

        fun streamingUrl(streamingUrl: String) = apply {
            streamingUrl.checkNotNull("streamingUrl == null")
            this.streamingUrl = streamingUrl
        }

        fun userAgent(userAgent: String) = apply {
            userAgent.checkNotNull("userAgent == null")
            this.userAgent = userAgent
        }

        fun videoPresenterCallback(videoPresenterCallback: VideoPresenterCallback) = apply {
            videoPresenterCallback.checkNotNull("videoPresenterCallback == null")
            this.videoPresenterCallback = videoPresenterCallback

        }

        /**
         * Throws IllegalArgumentException without a context, and NullPointerException from !! when
         * streamingUrl or userAgent was never set; a missing callback is replaced by the no-op
         * one. surfaceView becomes playerView, and when it is absent go() creates a SurfaceView.
         */
        fun build(): ExoPlayer2VideoPresenter {
            if (context == null) {
                throw IllegalArgumentException("You are trying to build an ExoPlayer2VideoPresenter without a Context - this ain't gonna work!")
            }
            if (videoPresenterCallback == null) {
                Timber.w("You did not provide a VideoPresenterCallback - will use a default implementation, but this may lead to errors later on")
                videoPresenterCallback = DEFAULT_VIDEO_PRESENTER_CALLBACK
            }
            return ExoPlayer2VideoPresenter(
                context = context!!,
                streamingUrl = streamingUrl!!,
                streamDrmAuthInfo = streamDrmAuthInfo,
                userAgent = userAgent!!,
                videoPresenterCallback = videoPresenterCallback!!,
                playerView = surfaceView,
                drmTodayEnvironment = drmTodayEnvironment
            )
        }
    }

    /**
     * Maps ExoPlayer events to timeline updates and base-class notifications; go() adds a new
     * instance to each player it builds.
     */
    inner class ExoPlayerListener : Player.EventListener {

        /**
         * Names used only for the log text in onPlayerStateChanged.
         */
        internal var stateNames = SparseArray<String>(4).apply {
            put(Player.STATE_IDLE, "IDLE")
            put(Player.STATE_BUFFERING, "BUFFERING")
            put(Player.STATE_READY, "READY")
            put(Player.STATE_ENDED, "ENDED")
        }

        /**
         * When a stream start instant can be guessed, currentTimeline becomes Set with it on every
         * change, and a seek queued in a previous Unset state is replayed. currentTimeline must be
         * assigned before the replay, otherwise seekTo would queue the seek again. With no
         * guessable instant, nothing changes and any queued seek keeps waiting.
         */
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            TimelineHelpers.guessStreamStartInstant(timeline, manifest)?.let { streamStartInstant ->
                val msg = "onTimelineChanged: Stream starts at $streamStartInstant"

                val timeline = currentTimeline
                currentTimeline =
                    CurrentTimeline.Set(startDate = streamStartInstant).also {
                        val storedMsg = "Stored new Timeline: start: ${it.startDate}"
                    }

                when (timeline) {
                    is CurrentTimeline.Set -> {
                        // Nothing to do here - we already have a stream start date
                        doNothing()
                    }

                    is CurrentTimeline.Unset -> {
                        when (val queuedSeek = timeline.queuedSeekCommand) {
                            null -> {
                                // Do nothing
                                doNothing()
                            }

                            is SeekToWhenSet.Ms -> {
                                seekTo(queuedSeek.seekToMs)
                            }

                            is SeekToWhenSet.Date -> {
                                // The offset only builds an OffsetDateTime; seekTo(OffsetDateTime)
                                // converts it back with toInstant, so the instant is unchanged.
                                val seekToInstantFixedZoneOffset = queuedSeek.seekToDate
                                    .atOffset(TimeZoneFix.zoneOffset)
                                seekTo(seekToInstantFixedZoneOffset)
                            }
                        }
                    }
                }.exhaustive
            }
        }

        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) = Unit

        override fun onLoadingChanged(isLoading: Boolean) = Unit

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val msg =
                "onPlayerStateChanged: playWhenReady = $playWhenReady, playbackState = ${stateNames.get(
                    playbackState
                )}"
            showMessage(msg)

            // READY maps to playing even when playWhenReady is false, and IDLE maps to stopped.
            when (playbackState) {
                Player.STATE_IDLE -> notifyListenersStopped()
                Player.STATE_BUFFERING -> notifyListenersPreparing()
                Player.STATE_READY -> notifyListenersPlaying()
                Player.STATE_ENDED -> notifyListenersFinished()
            }



            // Total time is sent on every state change once the duration is known.
            simpleExoPlayer.duration.let {
                if (it == C.TIME_UNSET) {
                    //ignored
                } else {
                    val durationMsg = "duration: $it"
                    videoPresenterCallback.updateTotalTime(it)
                }
            }

        }

        override fun onPlayerError(error: ExoPlaybackException) {
            showMessage("onPlayerError: $error")
            // BehindLiveWindowException is not reported to listeners; it is handled with retry()
            // instead. Every other player error is passed on.
            if (error.cause is BehindLiveWindowException) {
                // Moving to the default position before retry() makes the reload start from the
                // window's default position instead of the position that fell behind it.
                simpleExoPlayer.seekToDefaultPosition()
                simpleExoPlayer.retry()
            } else {
                notifyListenersPlayerError(error)
            }
        }
    }

    /**
     * Other than [ExoPlayerListener] the [AnalyticsListener] will only be registered if
     * [enableDebug] is true
     */
    inner class VideoPresenterAnalyticsListener : AnalyticsListener {

        /**
         * Unknown times print as ???, others as whole seconds, e.g. 125,400 gives 125.
         */
        fun formatTimeOrUnset(timeInMsCouldBeUnset: Long): String {
            return when (timeInMsCouldBeUnset) {
                C.TIME_UNSET -> "???"
                else -> (timeInMsCouldBeUnset / 1000).toString()
            }
        }

        /**
         * trackFormat may be null, and toLogString prints it as null in that case.
         */
        fun formatMediaLoadData(mediaLoadData: MediaSourceEventListener.MediaLoadData): String {
            return "(${formatTimeOrUnset(mediaLoadData.mediaStartTimeMs)}–${formatTimeOrUnset(mediaLoadData.mediaEndTimeMs)}) - ${mediaLoadData.trackFormat.toLogString()}"
        }

        /**
         * URIs whose last path segment ends in m3u8 or mpd are logged as manifests with only the
         * URI; everything else also gets media times and format.
         */
        fun formatDependingOnUrl(loadEventInfo: MediaSourceEventListener.LoadEventInfo, mediaLoadData: MediaSourceEventListener.MediaLoadData): String {
            return when {
                loadEventInfo.dataSpec.uri.lastPathSegment?.endsWith("m3u8") == true ||
                        loadEventInfo.dataSpec.uri.lastPathSegment?.endsWith("mpd") == true -> {
                    // Manifest files
                    "Manifest file: ${loadEventInfo.dataSpec.uri}"
                }

                else -> {
                    // Non-manifest (e.g. segments)
                    "Segment file: ${formatMediaLoadData(mediaLoadData)} --- ${loadEventInfo.dataSpec.uri}"
                }
            }
        }

        override fun onDecoderDisabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
            showMessage("onDecoderDisabled $decoderCounters")
        }

        override fun onDecoderEnabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
            showMessage("onDecoderEnabled $decoderCounters")
        }

        override fun onDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderName: String,
            initializationDurationMs: Long
        ) {
            showMessage("onDecoderInitialized $decoderName - $initializationDurationMs")
        }

        override fun onDecoderInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            format: Format
        ) {
            showMessage("onDecoderInputFormatChanged ${format.toLogString()}")
        }

        override fun onDownstreamFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaSourceEventListener.MediaLoadData
        ) {
            showMessage("onDownstreamFormatChanged: ${formatMediaLoadData(mediaLoadData)}")
        }

        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
            showMessage("onDroppedVideoFrames droppedFrames = $droppedFrames elapsedMs = $elapsedMs")
        }

        override fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo,
            mediaLoadData: MediaSourceEventListener.MediaLoadData
        ) {
            showMessage("onLoadCanceled:   ${formatDependingOnUrl(loadEventInfo, mediaLoadData)}")
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo,
            mediaLoadData: MediaSourceEventListener.MediaLoadData
        ) {
            showMessage("onLoadCompleted:   ${formatDependingOnUrl(loadEventInfo, mediaLoadData)}")
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo,
            mediaLoadData: MediaSourceEventListener.MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            showMessage("onLoadError:     ${formatDependingOnUrl(loadEventInfo, mediaLoadData)}\n${error.javaClass}, ${error.message}")
        }

        override fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo,
            mediaLoadData: MediaSourceEventListener.MediaLoadData
        ) {
            showMessage("onLoadStarted:   ${formatDependingOnUrl(loadEventInfo, mediaLoadData)}")
        }

        override fun onMediaPeriodCreated(eventTime: AnalyticsListener.EventTime) {
            showMessage("onMediaPeriodCreated")

        }

        override fun onMediaPeriodReleased(eventTime: AnalyticsListener.EventTime) {
            showMessage("onMediaPeriodReleased")
        }

        override fun onReadingStarted(eventTime: AnalyticsListener.EventTime) {
            showMessage("onReadingStarted")
        }

        override fun onRenderedFirstFrame(
            eventTime: AnalyticsListener.EventTime,
            surface: Surface?
        ) {
            showMessage("onRenderedFirstFrame")
        }

        override fun onUpstreamDiscarded(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaSourceEventListener.MediaLoadData
        ) {
            showMessage("onUpstreamDiscarded")
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            showMessage("onVideoSizeChanged width = $width, height = $height")
        }
    }
    /**
     * Builds the session metadata each time the connector asks; the TimelineQueueNavigator set up
     * in go() reads its title, subtitle and description back.
     */
    inner class DreiMediaMetadataProvider : MediaSessionConnector.MediaMetadataProvider {
        override fun getMetadata(player: Player): MediaMetadataCompat {
            return MediaMetadataCompat.Builder().run {
                // The advertisement key is set only during ads and is never written as 0.
                if (player.isPlayingAd) {
                    putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1)
                }
                // -1 is published as the duration when it is unknown or when the current window is dynamic.
                putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION, if (player.duration == C.TIME_UNSET || player.isCurrentWindowDynamic) {
                        -1
                    } else {
                        player.duration
                    }
                )

                // Text comes from the first queue item's description; through string templates,
                // missing fields become the text null, and with no queue item no text keys are
                // set.
                mediaSession?.let { mediaSession ->
                    mediaSession.controller?.queue?.firstOrNull()?.description?.let {
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, "${it.title}")
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "${it.title}")
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "${it.subtitle}")
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "${it.description}")
                    }
                }
                build()
            }
        }
    }
}
