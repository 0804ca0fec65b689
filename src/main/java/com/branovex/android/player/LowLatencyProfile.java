package com.branovex.android.player;

/**
 * Defines the Low Latency profile.
 */
public class LowLatencyProfile {

    /**
     * Defaults are the fixed UTC timing element, zero latency and tail index, coefficient 0.5, no
     * forced update, and 100 ms for both start thresholds. These must match the Builder defaults.
     */
    public LowLatencyProfile() {
        // Argument order is minPlaybackStartMs then minRebufferStartMs, the reverse of the field
        // declarations. Both are 100 here, so a swap would not show.
        this(DEFAULT_UTC_TIMING_ELEMENT, 0, 0, 0.5f, false, 100, 100);
    }

    /**
     * The same instance is referenced by every default-constructed profile and every new Builder.
     */
    public static final CustomUtcTimingElement DEFAULT_UTC_TIMING_ELEMENT = new CustomUtcTimingElement("urn:mpeg:dash:utc:ntp:2018", "time.google.com", true);

    public CustomUtcTimingElement utcTimingElement;

    /**
     * Defines the latency and edge of the live broadcast.
     */
    public int liveEdgeLatencyMs;

    /**
     * How many segments before the real live edge the playback should start.
     */
    public int hlsLiveTailSegmentIndex;

    /**
     * Defines the minimum interval between manifest updates.
     * This interval is expressed as a fraction of the target duration
     * defined within the M3U8 manifest/playlist.
     * Default is 0.5
     */
    public float hlsPlaylistUpdateTargetDurationCoefficient;

    /**
     * Defines whether the update interval between manifest updates should
     * be enforced.
     * Default is false.
     */
    public boolean hlsForcePlaylistUpdateTargetDuration = false;

    public int minRebufferStartMs;

    public int minPlaybackStartMs;

    public LowLatencyProfile(CustomUtcTimingElement customUtcTimingElement,
                              int liveEdgeLatencyMs,
                              int hlsLiveTailSegmentIndex,
                              float hlsPlaylistUpdateTargetDurationCoefficient,
                              boolean hlsForcePlaylistUpdateTargetDuration,
                              int minPlaybackStartMs,
                              int minRebufferStartMs) {
        this.utcTimingElement = customUtcTimingElement;
        this.liveEdgeLatencyMs = liveEdgeLatencyMs;
        this.hlsLiveTailSegmentIndex = hlsLiveTailSegmentIndex;
        this.hlsPlaylistUpdateTargetDurationCoefficient = hlsPlaylistUpdateTargetDurationCoefficient;
        this.hlsForcePlaylistUpdateTargetDuration = hlsForcePlaylistUpdateTargetDuration;
        this.minPlaybackStartMs = minPlaybackStartMs;
        this.minRebufferStartMs = minRebufferStartMs;
    }

    @Override
    public String toString() {
        return "LowLatencyProfile customUtcTimingElement=" + utcTimingElement + ", liveEdgeLatencyMs=" + liveEdgeLatencyMs + ", hlsLiveTailSegmentIndex=" + hlsLiveTailSegmentIndex + ", hlsPlaylistUpdateTargetDurationCoefficient=" + hlsPlaylistUpdateTargetDurationCoefficient + ", hlsForcePlaylistUpdateTargetDuration=" + hlsForcePlaylistUpdateTargetDuration + ", minPlaybackStartMs=" + minPlaybackStartMs + ", minRebufferStartMs=" + minRebufferStartMs;
    }

    /**
     * @see LowLatencyProfile
     */
    public static final class Builder {

        public CustomUtcTimingElement utcTimingElement = DEFAULT_UTC_TIMING_ELEMENT;
        public int liveEdgeLatencyMs = 0;
        public int hlsLiveTailSegmentIndex = 0;
        public float hlsPlaylistUpdateTargetDurationCoefficient = 0.5f;
        public boolean hlsForcePlaylistUpdateTargetDuration = false;
        public int minPlaybackStartMs = 100;
        public int minRebufferStartMs = 100;

        /**
         * Creates a new profile on each call. The last two arguments follow the constructor order
         * of playback before rebuffer.
         */
        public LowLatencyProfile get() {
            return new LowLatencyProfile(utcTimingElement, liveEdgeLatencyMs, hlsLiveTailSegmentIndex, hlsPlaylistUpdateTargetDurationCoefficient, hlsForcePlaylistUpdateTargetDuration, minPlaybackStartMs, minRebufferStartMs);
        }
    }
}
