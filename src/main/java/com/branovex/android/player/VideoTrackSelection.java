/*
 * Chooses which video track of a group ExoPlayer should load by plugging a selectable strategy
 * into BaseTrackSelection. The constructor picks a strategy from the ABR configuration's method
 * number and may wrap it in a trickplay strategy. It then seeds the first Decision from a matching
 * manual format, from that strategy, or from a trickplay rule. At runtime updateSelectedTrack and
 * evaluateQueueSize may call updateDecision, which asks the strategy only while decisionMade is
 * false and then steps off blacklisted or disabled tracks. Decisions are immutable and replaced
 * whole, and reason type 2 freezes the selection and stops queue discards. enable and disable
 * attach and detach the strategy's bandwidth meter, and the Factory passes one meter on to the
 * selections it creates.
 */
package com.branovex.android.player;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.abr.gen.BitrateInfo;
import com.branovex.abr.gen.CommonAbr;
import com.branovex.abr.gen.Configuration;
import com.branovex.abr.gen.State;
import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.utils.Log;
import com.branovex.utils.StringUtils;
import com.branovex.utils.TimeUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Track indices follow BaseTrackSelection's order, which sorts formats by decreasing bitrate, so
 * index 0 is the highest bitrate and length - 1 the lowest. Every strategy below relies on that
 * ordering.
 */
public class VideoTrackSelection extends BaseTrackSelection {

    /**
     * Current selection, replaced as a whole and never mutated. It starts at index -1 with reason
     * 0 so that the first strategy call sees no current track.
     */
    @NonNull
    public Decision decision = new Decision(-1, 0, "", -1);

    /**
     * Set once updateDecision has consulted the strategy. While it stays true, later
     * updateDecision calls reuse the stored decision and only re-check blacklisting and disabled
     * flags.
     */
    public boolean decisionMade = false;

    /**
     * Shared with the Factory that created this selection, so every selection from one Factory
     * reads the same controller and configuration.
     */
    @NonNull
    public final SelectionContext context;

    /*
     * Flags to temporarily disable tracks.
     */
    @NonNull
    public final boolean[] trackDisabled;

    /*
     * Number of tracks that are currently enabled.
     */
    public int enabledTrackCount;

    // Basic strategy for selecting quality
    @NonNull
    public final Strategy strategy;

    /**
     * The assignment order matters: the strategies are inner classes that read context and length
     * during their own construction. So super() and the context assignment must run before any
     * strategy is built.
     */
    public VideoTrackSelection(TrackGroup group, int[] tracks, @NonNull SelectionContext context, @Nullable BandwidthMeter bandwidthMeter) {
        super(group, tracks);
        this.context = context;
        // One flag per track, all false at start, so every track begins enabled and
        // enabledTrackCount equals the track count.
        this.trackDisabled = new boolean[tracks.length];
        this.enabledTrackCount = tracks.length;

        // Setup the strategy for selecting tracks
        AbrConfiguration config = context.getAbrConfiguration();
        // Methods 4, 3 and 2 choose the C-ABR, flip and iterate strategies; any other value,
        // including zero or negative, falls back to the bandwidth strategy.
        Strategy baseStrategy;
        if (config.method == 4) {
            baseStrategy = new CommonAbrStrategy(this, bandwidthMeter);
        } else if (config.method == 3) {
            baseStrategy = new FlipStrategy(this);
        } else if (config.method == 2) {
            baseStrategy = new IterateStrategy(this);
        } else {
            baseStrategy = new BandwidthStrategy(this, bandwidthMeter);
        }

        // Non-null only when a controller exists and reports trickplay as enabled. In that case
        // the manual format and keep-initial settings below are ignored.
        TrickplayConfiguration trickplayConfig = context.getTrickplayConfiguration();
        if (trickplayConfig != null) {
            TrickplayStrategy trickplayStrategy = new TrickplayStrategy(this, trickplayConfig, baseStrategy);
            strategy = trickplayStrategy;
            // The initial decision comes straight from the trickplay rule (reason 4), even when
            // the trickplay strategy later delegates select() to the base strategy.
            decision = trickplayStrategy.createDecision();
        } else {
            strategy = baseStrategy;

            // Check if we have a manual format setting
            if (config.manualSelection != null) {
                // Returns -1 when no track matches. The resulting decision then has a negative
                // index, which sends control to the strategy lookup below.
                int index = findManualFormatIndex(config);
                // Reason type 2 marks the choice as fixed: evaluateQueueSize will not discard
                // chunks for it and updateSelectedTrack will not re-select while a manual format
                // is configured.
                decision = new Decision(index, 2, "", -1);
            }

            // If we have no selected index from the manual format selection try to look one up based on the initial strategy
            if (decision.index < 0) {
                // Called with zero position and buffer and a minimum timestamp. Because
                // decision.index is still negative here, the bandwidth strategy skips its
                // buffer-based hysteresis and returns its raw pick.
                decision = baseStrategy.select(0, 0, Long.MIN_VALUE, null);
            }

            // If the initial selection should be kept, it is treated as a manual selection
            if (config.keepInitialSelection) {
                // Marked with reason 2, the initial choice is kept: evaluateQueueSize() discards no chunks, and
                // updateSelectedTrack() skips re-selection while manualFormat or keepInitialSelection is set.
                decision = decision.withReasonType(2, "Keep-Initial");
            }
        }
    }

    /**
     * A negative value is the marker strategies use for "no measured estimate yet", so the label
     * shows the configured maximum initial bitrate instead.
     */
    public static String describeBitrate(long actualBitrate, AbrConfiguration config) {
        if (actualBitrate < 0) {
            return StringUtils.formatBitsPerSecond(config.maxInitialBitrate) + " (Initial)";
        } else {
            // Dividing by the fraction recovers the raw meter estimate. For example, an effective
            // 3,000,000 bps with fraction 0.75 prints 4,000,000 bps as the first value and
            // 3,000,000 bps as the effective one.
            String text = StringUtils.formatLocalized(Locale.ENGLISH,
                    "%s (Effective: %s Fraction: %.2f)",
                    StringUtils.formatBitsPerSecond((long) (actualBitrate / config.bandwidthFraction)),
                    StringUtils.formatBitsPerSecond(actualBitrate),
                    config.bandwidthFraction);
            // formatLocalized can yield null, so a fixed placeholder keeps the log line non-null.
            if (text == null) {
                return "UNKNOWN";
            }
            return text;
        }
    }

    /**
     * Describes the state of the buffer.
     *
     * @param bufferedDurationUs Duration of the buffer.
     * @param loadControl        The load control. May be null.
     * @return The buffer state description.
     */
    @NonNull
    public static String describeBufferState(long bufferedDurationUs, @Nullable BranovexLoadControl loadControl) {
        // Without a load control only the current buffer is shown, since the min and max limits
        // come from it.
        if (loadControl != null) {
            return String.format("C:%s|Min:%s|Max:%s",
                    StringUtils.formatDuration(bufferedDurationUs, TimeUnit.MICROSECONDS),
                    StringUtils.formatDuration(loadControl.getMinBufferUs(), TimeUnit.MICROSECONDS),
                    StringUtils.formatDuration(loadControl.getMaxBufferUs(), TimeUnit.MICROSECONDS));
        } else {
            return String.format("C:%s",
                    StringUtils.formatDuration(bufferedDurationUs, TimeUnit.MICROSECONDS));
        }
    }

    /**
     * Used for log output only; a null format prints a fixed marker instead of throwing.
     */
    public static String describeFormat(Format format) {
        if (format == null) {
            return "Format{null}";
        } else {
            // Values print as reported by the Format, so unknown dimensions or frame rate appear
            // as ExoPlayer's unset markers.
            String text = StringUtils.formatLocalized(Locale.ENGLISH, "%dx%d @ %s %s %.2f fps",
                    format.width,
                    format.height,
                    StringUtils.formatBitrate(format.bitrate),
                    format.codecs,
                    format.frameRate);
            if (text != null) {
                return text;
            } else {
                // Unlike describeBitrate, a failed format here yields an empty string rather than
                // a placeholder.
                return "";
            }
        }
    }

    /**
     * Describes the state of the allocator as a percentage of the target buffer size.
     *
     * @param loadControl The load control. May be null.
     * @return The allocator state description.
     */
    @NonNull
    public static String describeAllocator(BranovexLoadControl loadControl) {

        String describeAllocator = null;

        // Both the load control and its allocator must exist; otherwise the method returns an
        // empty string.
        if (loadControl != null && loadControl.getAllocator() != null) {
            int maxHeapSize = loadControl.getTargetBufferSize();
            double currentHeapSize = (double) loadControl.getAllocator().getTotalBytesAllocated();

            // Share of the target buffer size already allocated. For example, 10 MB allocated
            // against a 20 MB target gives 50.00%.
            double percentage = (currentHeapSize / (double) maxHeapSize) * 100;
            describeAllocator = StringUtils.formatLocalized(Locale.ENGLISH, "%.2f%% C:%s|T:%s", percentage,
                    StringUtils.formatFileSize(loadControl.getAllocator().getTotalBytesAllocated()),
                    StringUtils.formatFileSize(maxHeapSize));
        }

        if (describeAllocator == null) {
            return "";
        } else {
            return describeAllocator;
        }
    }

    /**
     * Returns if both formats have the same width, height, bitrate, codec information and frame rate.
     *
     * @param left  The one video format to compare to the right one
     * @param right The other video format to compare to the left one
     * @return True if the formats matches based on the criteria described above, otherwise false.
     */
    public static boolean isSameFormat(Format left, Format right) {
        // Format ids, MIME types and other fields are not compared, so two renditions that differ
        // only there count as the same. frameRate is compared with exact float equality.
        return left.width == right.width
                && left.height == right.height
                && left.bitrate == right.bitrate
                && Util.areEqual(left.codecs, right.codecs)
                && left.frameRate == right.frameRate;
    }

    /**
     * The boolean argument is stored directly as the disabled flag: true disables the track and
     * false re-enables it. Out-of-range indices are ignored.
     */
    public synchronized void setTrackDisabled(int index, boolean enabled) {
        // Acting only when the flag actually changes keeps enabledTrackCount consistent. Disabling
        // an already disabled track twice does not decrement the count twice.
        if (index >= 0 && index < trackDisabled.length && trackDisabled[index] != enabled) {
            trackDisabled[index] = enabled;
            if (enabled) {
                enabledTrackCount--;
            } else {
                enabledTrackCount++;
            }
        }
    }

    /**
     * Used by the constructor to turn a configured manual Format into a track index of this group.
     */
    public final int findManualFormatIndex(AbrConfiguration config) {
        int result = -1;

        if (config.manualSelection == null) {
            return result;
        }

        // The first track whose format matches the manual selection wins
        for (int i = 0; i < length; i++) {
            Format format = getFormat(i);
            if (isSameFormat(config.manualSelection, format)) {
                result = i;
                break;
            }
        }

        // A miss is logged and reported as -1; the caller then falls back to the strategy's own
        // selection.
        if (result < 0) {
            Log.warn("VideoTrackSelection", "No format matches manual format selection: " + describeFormat(config.manualSelection));
        }

        return result;
    }

    /**
     * Delegates to the strategy. Flip, iterate and trickplay strategies without a delegate return
     * null here.
     */
    @Nullable
    public final BandwidthMeter getBandwidthMeter() {
        return strategy.getBandwidthMeter();
    }

    /**
     * May be -1 when neither the manual lookup nor the strategy produced a valid index.
     */
    @Override
    public int getSelectedIndex() {
        return decision.index;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    /**
     * Exposes the decision's reason type unchanged, including custom values such as 10100 from the
     * C-ABR abort path.
     */
    @Override
    public int getSelectionReason() {
        return decision.reasonType;
    }

    /**
     * Out-of-range indices, including the -1 of an unset decision, count as disabled. This makes
     * updateDecision's fallback search stop at the array bounds.
     */
    public boolean isTrackDisabled(int index) {
        if (index < 0 || index >= trackDisabled.length) {
            // If the index is out of the valid range we return it as disabled
            return true;
        } else {
            return trackDisabled[index];
        }
    }

    /**
     * Reads the configuration and load control fresh on every call, because with a controller both
     * come from it and may change between calls.
     */
    public final void logSelection(long bufferedDurationUs) {
        AbrConfiguration config = context.getAbrConfiguration();
        BranovexLoadControl loadControl = context.getLoadControl();

        // decision.durationUs holds the effective bitrate, or -1 before a measured estimate, and
        // describeBitrate turns -1 into the "(Initial)" label.
        Log.info("VideoTrackSelection", StringUtils.formatLocalized(Locale.ENGLISH, "Track selection [T: %s (%s)] [BT: %s] [BM: %s] [BE: %s] [SB: %s/%s] [I: %d/%d] [F: %s]",
                SdkConsts.getSelectionReasonName(decision.reasonType),
                decision.reason,
                describeBufferState(bufferedDurationUs, loadControl),
                describeAllocator(loadControl),
                describeBitrate(decision.durationUs, config),
                StringUtils.formatDuration(config.minDurationForQualityIncreaseUs, TimeUnit.MICROSECONDS),
                StringUtils.formatDuration(config.maxDurationForQualityDecreaseUs, TimeUnit.MICROSECONDS),
                decision.index,
                this.tracks.length,
                describeFormat(getSelectedFormat())));
    }

    @Override
    public void onDiscontinuity() {
    }

    /**
     * Returns how many queued chunks to keep; a smaller number tells ExoPlayer to discard the
     * chunks from that position onward. The whole body runs under the instance lock, as
     * setTrackDisabled does, so the disabled flags and counts cannot change midway.
     */
    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        synchronized (this) {
            // With nothing queued there is nothing to discard. Clearing decisionMade lets the next
            // updateDecision ask the strategy again.
            if (queue.isEmpty()) {
                decisionMade = false;
                return queue.size();
            }

            // We need to mark the decision as changed
            if (decision.reasonType == 2) {
                // A fixed selection (reason 2) never triggers discards. The flag is still cleared
                // so updateDecision will consult the strategy on its next call.
                decisionMade = false;
                return queue.size();
            }

            AbrConfiguration config = context.getAbrConfiguration();
            float playbackSpeed = context.getPlaybackSpeed();
            int queueSize = queue.size();

            MediaChunk end = queue.get(queueSize - 1);
            // Buffered media time from the current position to the end of the last queued chunk,
            // scaled by playback speed. For example, at 12 s playback with the queue ending at 30
            // s and speed 1, this gives 18 s.
            long bufferedDurationUs = Util.getMediaDurationForPlayoutDuration(end.endTimeUs - playbackPositionUs, playbackSpeed);

            // Quality switches may discard only when at least the configured minimum would remain
            // buffered. With 18 s buffered and a 10 s minimum, switching is allowed.
            boolean canSwitchQuality = bufferedDurationUs >= config.minDurationToRetainAfterDiscardUs;
            // True only when some, but not all, tracks are disabled. If every track is disabled
            // there is nowhere to switch, so this path is not taken.
            boolean hasDisabledTracks = enabledTrackCount != this.tracks.length && enabledTrackCount != 0;

            if (!canSwitchQuality && !hasDisabledTracks) {
                decisionMade = false;
                return queueSize;
            }

            // Passing null chunk iterators tells the C-ABR strategy to reset its heap size, as on
            // a new manifest.
            updateDecision(playbackPositionUs, bufferedDurationUs, null);
            // The index may still be -1 if every track is blacklisted or disabled; getFormat then
            // receives that index unchanged.
            Format currentFormat = getFormat(decision.index);

            // If we have a manual track selected we can not evict any chunks ...
            // ... at least not by changing the format
            if (decision.reasonType == 2) {
                // The refreshed decision may itself be fixed (reason 2), and then no chunk is
                // evicted.
                return queueSize;
            }

            for (int i = 0; i < queueSize; i++) {
                MediaChunk chunk = queue.get(i);

                Format candidateFormat = chunk.trackFormat;
                long candidateFormatStartTimeUs = chunk.startTimeUs;

                // Only chunks that start after the playback position are candidates; the chunk
                // being played is never discarded.
                if (playbackPositionUs < candidateFormatStartTimeUs) {

                    if (hasDisabledTracks) {
                        // Discard chunks of a disabled track if another usable track is available
                        int disabledIndex = indexOf(candidateFormat);
                        // A chunk from a disabled track is dropped, together with all later
                        // chunks, only if at least one other track is neither disabled nor flagged
                        // by isBlacklisted().
                        if (disabledIndex != -1 && isTrackDisabled(disabledIndex)) {
                            // Clock for the blacklist check, in the same elapsedRealtime
                            // milliseconds that updateDecision uses.
                            long now = SystemClock.elapsedRealtime();
                            // Searches for any track that is neither disabled nor blacklisted.
                            // Finding one is enough to drop the disabled chunk and everything
                            // after it; if none exists the chunk is kept.
                            for (int queueIndex = 0; queueIndex < trackDisabled.length; queueIndex++) {
                                if (!trackDisabled[queueIndex] && !isBlacklisted(queueIndex, now)) {
                                    Log.debug("VideoTrackSelection", "Disabled track: reduced queue size from "
                                            + (queueSize)
                                            + " to "
                                            + (i));
                                    return i;
                                }
                            }
                        }
                    }

                    // Needs a buffer that allows switching and at least two enabled tracks, so
                    // there is an alternative to the current one.
                    if (canSwitchQuality && enabledTrackCount > 1) {
                        // Only check for resolution if we have enough time to switch
                        long fromNowToStartUs = chunk.startTimeUs - playbackPositionUs;
                        // The candidate chunk must start at least the retention minimum ahead of
                        // playback. For example, a chunk at 25 s with playback at 12 s and a 10 s
                        // minimum qualifies, since 13 s is at least 10 s.
                        boolean proceed = Util.getMediaDurationForPlayoutDuration(fromNowToStartUs, playbackSpeed) >= config.minDurationToRetainAfterDiscardUs;
                        if (proceed) {
                            // Discard queued SD chunks that are below the current selection
                            boolean hasEnoughPixels = candidateFormat.height != -1 && candidateFormat.height < 720;
                            // Despite its name, the flag is true for chunks under 720 lines high
                            // with a known height.
                            if (hasEnoughPixels) {
                                boolean hasEnoughBandwidth = candidateFormat.width != -1 && candidateFormat.width < 1280;
                                boolean hasEnoughBitrate = candidateFormat.bitrate < currentFormat.bitrate;
                                // Discards only when the queued chunk is below 1280 wide, has a
                                // lower bitrate and is shorter than the current selection. For
                                // example, a 960x540 chunk at 1.5 Mbps is dropped when the current
                                // track is 1920x1080 at 5 Mbps.
                                if (hasEnoughBitrate && hasEnoughBandwidth && candidateFormat.height < currentFormat.height) {
                                    Log.debug("VideoTrackSelection", "SD track: reduced queue size from "
                                            + (queueSize)
                                            + " to "
                                            + (i));
                                    return i;
                                }
                            }
                        }
                    }
                }
            }

            // No rule fired, so the whole queue is kept.
            return queueSize;
        }
    }

    /**
     * Shared by updateSelectedTrack, which passes real chunk iterators, and evaluateQueueSize,
     * which passes null.
     */
    public final void updateDecision(long playbackPositionUs, long bufferedDurationUs, MediaChunkIterator[] chunkIterators) {
        long now = SystemClock.elapsedRealtime();

        // The strategy is consulted only while decisionMade is false. evaluateQueueSize() clears the flag on its
        // early returns, so a decision made there is reused here until the next reset. Afterwards
        // the chosen track is still checked against isBlacklisted() and the disabled flags.
        if (!decisionMade) {
            decision = strategy.select(playbackPositionUs, bufferedDurationUs, now, chunkIterators);
            decisionMade = true;
        }

        // Check if the index is still valid if not we adapt it
        if (isBlacklisted(decision.index, now) || isTrackDisabled(decision.index)) {
            int bestIndex = decision.index;

            // Try to prefer a lower quality than a higher quality
            while (bestIndex >= 0 && (isBlacklisted(bestIndex, now) || isTrackDisabled(bestIndex))) {
                bestIndex--;
            }

            // Every index from the original down to 0 was blocked, so the search restarts at the
            // original and walks toward the end instead. For example, if 0 to 2 are blocked, it
            // settles on 3.
            if (bestIndex < 0) {
                bestIndex = decision.index;

                while (bestIndex < length() && (isBlacklisted(bestIndex, now) || isTrackDisabled(bestIndex))) {
                    bestIndex++;
                }
            }

            // If every track is blocked, the upward scan ends at length() and the decision is left
            // unchanged.
            if (bestIndex >= 0 && bestIndex < length()) {
                // Only the index and reason text change; the reason type and bitrate of the
                // strategy's decision are kept.
                decision = decision.withIndex(bestIndex, "Current selection blacklisted switch from " + decision.index + " to " + bestIndex);
            }
        }
    }

    @Override
    public void enable() {
        super.enable();
        // Lets the strategy install its bandwidth meter as the controller wrapper's delegate while
        // this selection is active.
        strategy.attach();
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] chunkIterators) {
        AbrConfiguration config = context.getAbrConfiguration();
        // Re-selection is skipped only when the decision is fixed and the configuration still asks
        // for a manual format or for keeping the initial choice. A fixed decision without either
        // setting is re-evaluated in the else branch.
        if (decision.reasonType == 2 && (config.manualSelection != null || config.keepInitialSelection)) {
            logSelection(bufferedDurationUs);
            PlayerController controller = context.controller;
            if (controller != null) {
                // The fixed path reports the controller's current estimate, because the decision
                // carries no meaningful bitrate of its own.
                long bandwidthEstimate = context.controller.getBitrateEstimate();
                controller.getPlayerListeners().notifyTrackSelected(controller, decision.index, 2, "Manual Selection", bufferedDurationUs, bandwidthEstimate);
            }
        } else {
            updateDecision(playbackPositionUs, bufferedDurationUs, chunkIterators);
            logSelection(bufferedDurationUs);
            PlayerController controller = context.controller;
            if (controller != null) {
                // A negative bitrate in the decision means no measured estimate yet, so listeners
                // receive the configured maximum initial bitrate instead.
                long maxBandwidthEstimate = decision.durationUs < 0 ? config.maxInitialBitrate : decision.durationUs;
                controller.getPlayerListeners().notifyTrackSelected(controller, decision.index, decision.reasonType, decision.reason, bufferedDurationUs, maxBandwidthEstimate);
            }
        }
    }

    @Override
    public void disable() {
        super.disable();
        // Removes the strategy's meter from the controller wrapper; the flip and iterate
        // strategies do nothing here.
        strategy.detach();
    }

    /**
     * Relevant only while the current selection is fixed (reason 2). It answers false otherwise.
     */
    public boolean shouldReselect(@Nullable Format preferredFormat, int preferredReasonType) {
        if (getSelectionReason() == 2) {
            // Keeps the fixed selection only when a preferred format is given with reason 2 and
            // equals the selected format. A null format, a different reason or a different format
            // all ask for re-selection.
            return preferredFormat == null || preferredReasonType != 2 || !Util.areEqual(preferredFormat, getSelectedFormat());
        } else {
            return false;
        }
    }


    /**
     * One context and one remembered bandwidth meter are shared by every selection this factory
     * creates.
     */
    public static final class Factory implements TrackSelection.Factory {
        @NonNull
        public final SelectionContext context;

        @Nullable
        public BandwidthMeter bandwidthMeter;

        /**
         * Without a controller the context builds its own default configurations and load control.
         */
        public Factory() {
            this(null, null);
        }

        public Factory(@Nullable PlayerController controller, @Nullable Renderer renderer) {
            this.context = new SelectionContext(controller, renderer);
        }

        /**
         * A null meter argument reuses the remembered one. Afterwards the factory stores the meter
         * the new selection actually uses, which may be a newly built meter or null.
         */
        public final TrackSelection createSelection(TrackGroup group, BandwidthMeter bandwidthMeter, int... tracks) {
            if (bandwidthMeter != null) {
                this.bandwidthMeter = bandwidthMeter;
            }
            VideoTrackSelection selection = new VideoTrackSelection(group, tracks, context, this.bandwidthMeter);
            this.bandwidthMeter = selection.getBandwidthMeter();
            return selection;
        }

        /**
         * Passes a null meter, so the selection reuses whatever meter an earlier call left behind.
         */
        public TrackSelection create(TrackGroup group, int... tracks) {
            return createSelection(group, null, tracks);
        }

        @Override
        public TrackSelection[] createTrackSelections(TrackSelection.Definition[] definitions, final BandwidthMeter bandwidthMeter) {
            // TrackSelectionUtil decides which definitions reach the anonymous factory; each that
            // does becomes a VideoTrackSelection built with the meter passed in here.
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions, new TrackSelectionUtil.AdaptiveTrackSelectionFactory() {
                @Override
                public TrackSelection createAdaptiveTrackSelection(TrackSelection.Definition definition) {
                    return createSelection(definition.group, bandwidthMeter, definition.tracks);
                }
            });
        }
    }

    /**
     * Strategies work on the outer selection's track order. select returns a new Decision and is
     * called from updateDecision under the guards described there.
     */
    public abstract class Strategy {
        @NonNull
        public VideoTrackSelection selection;

        public Strategy(@NonNull VideoTrackSelection selection) {
            this.selection = selection;
        }

        /**
         * Used by the C-ABR bandwidth sample listener to decide whether an in-flight load should
         * be cancelled. Only the C-ABR strategy, or a trickplay strategy delegating to one, can
         * answer true.
         */
        public abstract boolean shouldAbort(long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs);

        public void detach() {
        }

        public void attach() {
        }

        /**
         * Null by default; only bandwidth-based strategies supply a meter.
         */
        public BandwidthMeter getBandwidthMeter() {
            return null;
        }

        public abstract Decision select(long playbackPositionUs, long bufferedDurationUs, long nowMs, MediaChunkIterator[] chunkIterators);
    }

    /**
     * Alternates between the last and the first track on every call: the first call gives length -
     * 1, the next gives 0, then length - 1 again. With a single track it always returns 0.
     */
    public class FlipStrategy extends Strategy {
        public int lastIndex = -1;

        public FlipStrategy(@NonNull VideoTrackSelection selection) {
            super(selection);
        }

        @Override
        public boolean shouldAbort(long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs) {
            return false;
        }

        @Override
        public Decision select(long playbackPositionUs, long bufferedDurationUs, long nowMs, MediaChunkIterator[] chunkIterators) {
            if (lastIndex == -1 || lastIndex == 0) {
                lastIndex = selection.length - 1;
            } else {
                lastIndex = 0;
            }
            // Bitrate 0 is reported, so logs show an effective bitrate of zero rather than the
            // initial label.
            return new Decision(lastIndex, 3, "Flip", 0);
        }
    }

    /**
     * Cycles downward through all indices, wrapping from 0 back to the last. For example, with
     * three tracks it returns 2, 1, 0, 2 and so on.
     */
    public class IterateStrategy extends Strategy {
        public int lastIndex = -1;

        public IterateStrategy(@NonNull VideoTrackSelection selection) {
            super(selection);
        }

        @Override
        public boolean shouldAbort(long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs) {
            return false;
        }

        @Override
        public Decision select(long playbackPositionUs, long bufferedDurationUs, long nowMs, MediaChunkIterator[] chunkIterators) {
            lastIndex -= 1;
            if (lastIndex < 0) {
                lastIndex = selection.tracks.length - 1;
            }
            return new Decision(lastIndex, 3, "Iterating", 0);
        }
    }

    /**
     * Picks the highest-bitrate track that fits the scaled meter estimate, with buffer-based
     * hysteresis against switching.
     */
    public class BandwidthStrategy extends Strategy {
        @NonNull
        public final BandwidthMeter bandwidthMeter;

        public BandwidthStrategy(@NonNull VideoTrackSelection selection, @Nullable BandwidthMeter bandwidthMeter) {
            super(selection);

            // Meter precedence: a delegate already set on the controller's wrapper, then a
            // DefaultBandwidthMeter passed in, then a new meter built from the ABR configuration.
            // Any other meter type passed in is ignored.
            if (VideoTrackSelection.this.context.controller != null && VideoTrackSelection.this.context.controller.getBandwidthMeterWrapper().getDelegate() != null) {
                this.bandwidthMeter = VideoTrackSelection.this.context.controller.getBandwidthMeterWrapper().getDelegate();
            } else if (bandwidthMeter instanceof DefaultBandwidthMeter) {
                this.bandwidthMeter = bandwidthMeter;
            } else {
                DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(PlayerSDK.getContext());
                builder.setSlidingWindowMaxWeight(VideoTrackSelection.this.context.getAbrConfiguration().percentileWeight);
                builder.setInitialBitrateEstimate(VideoTrackSelection.this.context.getAbrConfiguration().maxInitialBitrate);
                this.bandwidthMeter = builder.build();
            }
        }

        @Override
        public boolean shouldAbort(long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs) {
            return false;
        }

        /**
         * A BandwidthMeterWrapper is never installed as, or removed from, the controller's
         * delegate. Otherwise the wrapper's delegate is cleared whenever this strategy detaches.
         */
        @Override
        public void detach() {
            if (!(bandwidthMeter instanceof BandwidthMeterWrapper)) {
                if (VideoTrackSelection.this.context.controller != null) {
                    VideoTrackSelection.this.context.controller.getBandwidthMeterWrapper().setDelegate(null);
                }
            }
        }

        @Override
        public void attach() {
            // Installing the meter as the wrapper's delegate lets a later BandwidthStrategy pick
            // up the same meter in its constructor.
            if (!(bandwidthMeter instanceof BandwidthMeterWrapper)) {
                if (VideoTrackSelection.this.context.controller != null) {
                    VideoTrackSelection.this.context.controller.getBandwidthMeterWrapper().setDelegate(bandwidthMeter);
                }
            }
        }

        @Override
        @Nullable
        public BandwidthMeter getBandwidthMeter() {
            return this.bandwidthMeter;
        }

        @Override
        public Decision select(long playbackPositionUs, long bufferedDurationUs, long nowMs, MediaChunkIterator[] chunkIterators) {
            // Reads the outer decision, which is -1 until a first valid selection, and this
            // disables the hysteresis below.
            int currentIndex = VideoTrackSelection.this.decision.index;

            AbrConfiguration config = selection.context.getAbrConfiguration();
            long bitrateEstimate = this.bandwidthMeter.getBitrateEstimate();
            // An estimate exactly equal to the configured maximum initial bitrate is treated as
            // "not measured yet", even if a real measurement happens to land on that value.
            boolean isInitial = bitrateEstimate == config.maxInitialBitrate;

            // A measured estimate is scaled by the configured bandwidth fraction
            if (!isInitial) {
                // For example, a measured 5,000,000 bps with fraction 0.8 becomes 4,000,000 bps.
                bitrateEstimate = (long) (bitrateEstimate * config.bandwidthFraction);
            }

            int nextIndex;

            // Manual initial selection applies while there is no measured estimate or the initial selection is kept
            if (isInitial || config.keepInitialSelection) {
                // The user has selected a lowest quality initial start up quality
                if (config.initialTrackSelection == -1000) {
                    // -1000 selects the last track and -2000 selects track 0; a non-negative value
                    // is used as the index directly. Any other negative value falls through to the
                    // bandwidth rule.
                    return new Decision(selection.tracks.length - 1, 1, "Manual initial Lowest Quality", -1);
                } else if (config.initialTrackSelection == -2000) {
                    return new Decision(0, 1, "Manual initial Highest Quality", -1);
                } else if (config.initialTrackSelection >= 0) {
                    return new Decision(config.initialTrackSelection, 1, "Manual initial Index " + config.initialTrackSelection, -1);
                }
            }

            // Pick the first track whose bitrate fits the estimate, otherwise the last one
            float playbackSpeed = selection.context.getPlaybackSpeed();

            // With tracks at 6, 3.5 and 1.5 Mbps and a 4 Mbps estimate at speed 1, the loop stops
            // at index 1. At speed 1.5 it skips 5.25 Mbps and stops at index 2. If no track fits,
            // the last index is kept.
            nextIndex = 0;
            for (int i = 0; i < selection.length; i++) {
                nextIndex = i;
                int rate = Math.round(selection.getFormat(i).bitrate * playbackSpeed);
                if (rate <= bitrateEstimate) {
                    break;
                }
            }

            // Check if we should switch the current track or not
            if (currentIndex >= 0) {
                // Hysteresis: an upgrade waits until enough buffer exists, and a downgrade is
                // skipped while the buffer is already large. For example, moving from 1.5 to 3.5
                // Mbps with 5 s buffered and a 10 s minimum keeps the current track.
                Format format = VideoTrackSelection.this.getFormat(currentIndex);
                int candidateBW = VideoTrackSelection.this.getFormat(nextIndex).bitrate;
                int currentBW = format.bitrate;

                if (candidateBW > currentBW && bufferedDurationUs < config.minDurationForQualityIncreaseUs) {
                    // The selected track is a better bitrate and we don't have enough buffered to switch. So we just let it go.
                    return new Decision(currentIndex, 3, "Unchanged because Buffer < Min-Duration-For-Quality-Increase", bitrateEstimate);
                } else if (candidateBW < currentBW && bufferedDurationUs >= config.maxDurationForQualityDecreaseUs) {
                    // The selected track is a lower bitrate and we have enough buffer. So we just let it go.
                    return new Decision(currentIndex, 3, "Unchanged because Buffer >= Max-Duration-For-Quality-Decrease", bitrateEstimate);
                }
            }

            // Before a measured estimate the decision is marked as initial, with reason 1 and
            // bitrate -1; afterwards it uses reason 3 and carries the scaled estimate.
            return new Decision(nextIndex, isInitial ? 1 : 3, "Bandwidth Based", isInitial ? -1 : bitrateEstimate);
        }
    }


    /**
     * Either returns one fixed trickplay decision, or forwards every call to the base strategy.
     */
    public class TrickplayStrategy extends Strategy {
        public final TrickplayConfiguration trickplayConfiguration;
        public Strategy delegate;
        public Decision cachedDecision;

        public TrickplayStrategy(@NonNull VideoTrackSelection selection, @NonNull TrickplayConfiguration trickplayConfiguration, @NonNull Strategy delegate) {
            super(selection);
            this.trickplayConfiguration = trickplayConfiguration;

            // Delegation happens only when a real bitrate cap is set (neither 0 nor
            // Integer.MAX_VALUE) and no explicit trickplay track is given. In every other case the
            // fixed decision is used.
            boolean useDelegate = false;
            if (trickplayConfiguration.maxTrackBitrate != 0 && trickplayConfiguration.maxTrackBitrate != Integer.MAX_VALUE) {
                if (trickplayConfiguration.trickplayTrack == null) {
                    useDelegate = true;
                }
            }

            if (useDelegate) {
                this.delegate = delegate;
            }
        }

        @Override
        public boolean shouldAbort(long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs) {
            if (delegate != null) {
                return delegate.shouldAbort(bufferedDurationUs, durationUsToEnd, elapsedSinceLastLoadedSegmentUs);
            } else {
                return false;
            }
        }

        @Override
        public void detach() {
            if (delegate != null) {
                delegate.detach();
            }
        }

        @Override
        public void attach() {
            if (delegate != null) {
                delegate.attach();
            }
        }

        @Override
        public BandwidthMeter getBandwidthMeter() {
            return delegate == null ? null : delegate.getBandwidthMeter();
        }

        @Override
        public Decision select(long playbackPositionUs, long bufferedDurationUs, long nowMs, MediaChunkIterator[] chunkIterators) {
            // The fixed decision is computed once and cached, so repeated selections return the
            // same object.
            if (delegate == null) {
                if (cachedDecision == null) {
                    cachedDecision = createDecision();
                }
                return cachedDecision;
            } else {
                return delegate.select(playbackPositionUs, bufferedDurationUs, nowMs, chunkIterators);
            }
        }

        /**
         * The outer constructor also calls this directly to seed the first decision, even when
         * select() will later delegate.
         */
        public Decision createDecision() {
            int length = VideoTrackSelection.this.length();
            int index = -1;

            // An explicit trickplay track wins if one of this group's formats matches it by
            // isSameFormat.
            if (trickplayConfiguration.trickplayTrack != null) {
                Format format = trickplayConfiguration.trickplayTrack.getFormat();
                // Try to loop over the format to see if we have that format
                for (int i = 0; i < length; i++) {
                    if (isSameFormat(format, VideoTrackSelection.this.getFormat(i))) {
                        index = i;
                        break;
                    }
                }
            }
            if (index == -1) {
                // Cap 0 picks the last track, and Integer.MAX_VALUE picks track 0.
                if (trickplayConfiguration.maxTrackBitrate == 0 || trickplayConfiguration.maxTrackBitrate == Integer.MAX_VALUE) {
                    index = trickplayConfiguration.maxTrackBitrate == 0 ? length - 1 : 0;
                } else {
                    // Any other cap picks the first track at or below it, otherwise the last
                    // track. For example, a 2 Mbps cap over 6, 3.5 and 1.5 Mbps selects index 2.
                    int possibleIndex = length - 1;
                    for (int i = 0; i < length; i++) {
                        if (VideoTrackSelection.this.getFormat(i).bitrate <= trickplayConfiguration.maxTrackBitrate) {
                            possibleIndex = i;
                            break;
                        }
                    }
                    index = possibleIndex;
                }
            }
            cachedDecision = new Decision(index, 4, "Trickplay selection", -1);

            return cachedDecision;
        }
    }


    /**
     * Feeds player and buffer state into the CommonAbr library and maps its answers back to track
     * indices. The state object is read and written only while holding this strategy's lock.
     */
    public class CommonAbrStrategy extends Strategy {
        @NonNull
        public final BranovexBandwidthMeter bandwidthMeter;
        @Nullable
        public CommonAbr abr;
        /**
         * Taken from the first chunk iterator with valid times on each select, then passed to the
         * state for both selection and abort checks.
         */
        public long segmentDurationMs = 0;
        /**
         * Index in the library's ascending order, set by shouldAbort when an abort is accepted and
         * consumed by the next select. It is -1 when no abort is pending.
         */
        public long pendingIndex = -1;
        @NonNull
        public State state = new State();


        public CommonAbrStrategy(@NonNull VideoTrackSelection selection, @Nullable BandwidthMeter bandwidthMeter) {
            super(selection);

            // Formats are added from the last track to the first, so the library's index 0 is the
            // lowest-bitrate track. translateIndex reverses this mapping.
            for (int i = selection.length - 1; i >= 0; i--) {
                state.addFormat(toAbrFormat(selection.getFormat(i)));
            }

            if (bandwidthMeter instanceof BranovexBandwidthMeter) {
                this.bandwidthMeter = (BranovexBandwidthMeter) bandwidthMeter;
            } else {
                BranovexBandwidthMeter.Builder builder = new BranovexBandwidthMeter.Builder();
                builder.setDefaultBitrateEstimate(VideoTrackSelection.this.context.getAbrConfiguration().maxInitialBitrate);
                builder.setEstimateFraction(VideoTrackSelection.this.context.getAbrConfiguration().bandwidthFraction);
                builder.setPercentileWeight(VideoTrackSelection.this.context.getAbrConfiguration().percentileWeight);
                builder.setPercentile(VideoTrackSelection.this.context.getAbrConfiguration().percentile);
                builder.setMinSampledBytes(VideoTrackSelection.this.context.getAbrConfiguration().minSampledBytes);
                builder.setSampleIntervalMs(VideoTrackSelection.this.context.getAbrConfiguration().timeThresholdMs);
                builder.setSampleSizeBytes(VideoTrackSelection.this.context.getAbrConfiguration().bytesThreshold);

                builder.setPlayerController(VideoTrackSelection.this.context.controller);
                // The listener reads the outer strategy field, which may be a trickplay strategy
                // wrapping this one, and cancels the renderer's current load when shouldAbort
                // agrees.
                builder.setSampleListener(new BranovexBandwidthMeter.BandwidthSampleListener() {
                    @Override
                    public void onSample(long bytes, long elapsedMs, long bitrate) {
                        AbrConfiguration configuration = VideoTrackSelection.this.context.getAbrConfiguration();
                        // Aborting is suppressed only when a fixed decision (reason 2) comes from
                        // a configured manual format.
                        if (VideoTrackSelection.this.decision.reasonType == 2 && configuration != null && configuration.manualSelection != null) {
                            // We are in manual selection mode, we should not abort anything
                            return;
                        }

                        if (strategy.shouldAbort(bitrate, elapsedMs, bytes)) {
                            if (VideoTrackSelection.this.context.renderer != null) {
                                SampleStream stream = VideoTrackSelection.this.context.renderer.getStream();
                                if (stream != null) {
                                    stream.cancelLoad();
                                }
                            }
                        }
                    }
                });

                this.bandwidthMeter = builder.build();
            }


            // Library parameters are passed as strings. Buffer thresholds are converted from
            // microseconds to milliseconds; the remaining values are fixed constants or copied
            // from the ABR configuration.
            this.abr = new CommonAbr();
            Configuration config = new Configuration();
            config.set("minDurationQualityIncreaseMs", String.valueOf(TimeUtils.microsToMillis(VideoTrackSelection.this.context.getAbrConfiguration().minDurationForQualityIncreaseUs)));
            config.set("maxDurationQualityDecreaseMs", String.valueOf(TimeUtils.microsToMillis(VideoTrackSelection.this.context.getAbrConfiguration().maxDurationForQualityDecreaseUs)));
            config.set("abortedDownloadPenalty", "0.2");
            config.set("abortedDownloadRecovery", "0.05");
            config.set("bufferDegradationPenalty", String.valueOf(VideoTrackSelection.this.context.getAbrConfiguration().degradationPenalty));
            config.set("bufferDegradationRecovery", String.valueOf(VideoTrackSelection.this.context.getAbrConfiguration().degradationRecovery));
            config.set("bufferDegradationSampleSize", String.valueOf(VideoTrackSelection.this.context.getAbrConfiguration().minDegradationSamples));
            config.set("bufferDegregationSlope", "-0.05");
            config.set("bandwidthFractionWhenBelowMinDuration", "1.0");
            config.set("permitMultipleAborts", "false");
            // If initialisation fails, abr stays null. select then returns track 0 with reason 0,
            // and shouldAbort keeps the current index, so it never aborts.
            if (!this.abr.init("NBA", config)) {
                com.branovex.utils.Log.error("VideoTrackSelection", "Can't create common NBA algorithm, the ABR will not work");
                this.abr = null;
            }
        }

        @Override
        public boolean shouldAbort(long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs) {
            PlayerController controller = VideoTrackSelection.this.context.controller;
            long currentUnixTime = 0;
            if (controller != null) {
                // A negative value from the controller skips the abort check entirely. Without a
                // controller the value stays 0 and the state's buffer level is not refreshed.
                currentUnixTime = VideoTrackSelection.this.context.controller.getBufferedDuration();
                if (currentUnixTime < 0) {
                    return false;
                }
            }

            long currentPosition;
            boolean isLive;
            synchronized (this) {

                if (VideoTrackSelection.this.context.controller != null) {
                    isLive = VideoTrackSelection.this.context.controller.isLive();
                    currentPosition = VideoTrackSelection.this.context.controller.getPosition() / 1000;
                } else {
                    currentPosition = 0;
                    isLive = false;
                }

                long positionMs = 0;
                state.setLive(isLive);
                state.setPlaybackRate(VideoTrackSelection.this.context.getPlaybackSpeed());
                state.setHighMediaTimeMs(VideoTrackSelection.this.context.getBufferConfiguration().highMediaTimeMs);
                state.setCurrentPositionMs(currentPosition);
                state.setTargetBufferDurationMs(TimeUtils.microsToMillis(VideoTrackSelection.this.context.getAbrConfiguration().safeBufferSizeUs));
                state.setSegmentDurationMs(segmentDurationMs);
                state.setSafetyFactor(VideoTrackSelection.this.context.getAbrConfiguration().downloadTimeFactor);
                long now = SystemClock.elapsedRealtime();
                state.setTimestampMs(now);
                // The old buffer level is saved before it is overwritten, so the library can
                // compare successive samples.
                state.setPreviousBufferLevelMs(state.getBufferLevelMs());
                if (VideoTrackSelection.this.context.controller != null) {
                    positionMs = TimeUtils.microsToMillis(VideoTrackSelection.this.context.controller.getPosition());
                    state.setPlaybackPositionMs(positionMs);
                    state.setBufferLevelMs(TimeUtils.microsToMillis(currentUnixTime));
                }
                state.setSampleCount(bandwidthMeter.getSampleCount());


                int currentIndex = state.getCurrentIndex();

                long desiredIndex = currentIndex;
                if (this.abr != null) {
                    // The three sample values are forwarded unchanged to checkAbort.
                    desiredIndex = this.abr.checkAbort(state, bandwidthMeter, bufferedDurationUs, durationUsToEnd, elapsedSinceLastLoadedSegmentUs);
                }

                String triggerReason = state.getTriggerReason();
                // An abort is accepted only when the library wants a different index and names a
                // trigger. The index is then stored for the next select, and true is returned so
                // the listener cancels the load.
                if (desiredIndex != currentIndex && triggerReason != null) {
                    long estimate = bandwidthMeter.getEstimate();
                    com.branovex.utils.Log.warn("VideoTrackSelection", "Abort download with trigger " + triggerReason + " buffer " + state.getBufferLevelMs() + " local " + currentUnixTime + " Estimate: " + StringUtils.formatBitsPerSecond(estimate));
                    pendingIndex = desiredIndex;
                    return true;
                } else if (desiredIndex != currentIndex && triggerReason == null) {
                    com.branovex.utils.Log.warn("VideoTrackSelection", "Ignoring abort request without a trigger reason. The abort wanted to switch from " + currentIndex + " to " + desiredIndex);
                }
                // Any rejected or absent abort clears an earlier pending index.
                pendingIndex = -1;
            }
            return false;

        }

        @Override
        public void detach() {
            // Unlike BandwidthStrategy, this clears and sets the wrapper's delegate regardless of
            // the meter's type.
            if (VideoTrackSelection.this.context.controller != null) {
                VideoTrackSelection.this.context.controller.getBandwidthMeterWrapper().setDelegate(null);
            }
        }

        @Override
        public void attach() {
            if (VideoTrackSelection.this.context.controller != null) {
                VideoTrackSelection.this.context.controller.getBandwidthMeterWrapper().setDelegate(bandwidthMeter);
            }
        }

        @Override
        @Nullable
        public BandwidthMeter getBandwidthMeter() {
            return this.bandwidthMeter;
        }

        /**
         * Only bitrate and dimensions reach the library; codecs and frame rate are not passed.
         */
        @NonNull
        public final com.branovex.abr.gen.Format toAbrFormat(@NonNull Format format) {
            com.branovex.abr.gen.Format abrFormat = new com.branovex.abr.gen.Format();
            abrFormat.setBitrate(format.bitrate);
            abrFormat.setHeight(format.height);
            abrFormat.setWidth(format.width);

            return abrFormat;
        }

        @Override
        public Decision select(long playbackPositionUs, long bufferedDurationUs, long nowMs, MediaChunkIterator[] chunkIterators) {
            if (this.abr == null) {
                return new Decision(0, 0, "No C-ABR library loaded", -1);
            }

            BitrateInfo bitrateInfo = bandwidthMeter.getEstimateBitrateInfo();
            // The manual initial choices below write the library's current index in ascending
            // order before returning the track index.
            if (bitrateInfo.isInitial() || VideoTrackSelection.this.context.getAbrConfiguration().keepInitialSelection) {
                synchronized (this) {
                    if (VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection == -1000) {
                        state.setCurrentIndex(0);
                        return new Decision(selection.tracks.length - 1, 1, "Manual initial Lowest Quality", -1);
                    } else if (VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection == -2000) {
                        state.setCurrentIndex(selection.tracks.length - 1);
                        return new Decision(0, 1, "Manual initial Highest Quality", -1);
                    } else if (VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection >= 0) {
                        if (VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection < selection.tracks.length) {
                            // For example, with four tracks and initial selection 1, the library
                            // index becomes 2, and translateIndex(2) maps it back to track 1.
                            state.setCurrentIndex((selection.tracks.length - 1) - VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection);
                        } else {
                            // An index beyond the track count falls back to library index 0, which
                            // translates to the last track.
                            com.branovex.utils.Log.warn("VideoTrackSelection", "Can not translate initial track selection " + VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection + " to valid format. Using index 0 for internal selection");
                            state.setCurrentIndex(0);
                        }
                        return new Decision(translateIndex(state.getCurrentIndex()), 1, "Manual initial Index " + VideoTrackSelection.this.context.getAbrConfiguration().initialTrackSelection, -1);
                    }
                    // Fall-through, otherwise
                }
            }

            long effectiveBitrate = bitrateInfo.getBitrate();

            synchronized (this) {
                // A pending abort takes priority over a fresh selection and is consumed exactly
                // once. Its decision uses reason type 10100 and the current effective bitrate.
                if (pendingIndex >= 0) {
                    long abortIndex = pendingIndex;
                    if (abortIndex != state.getCurrentIndex()) {
                        // The next index differs to the current one, let's increase the temp switches
                        state.setSwitchCount(state.getSwitchCount() + 1);
                    }
                    state.setPreviousIndex(state.getCurrentIndex());
                    state.setCurrentIndex((int) abortIndex);
                    pendingIndex = -1;
                    return new Decision(translateIndex(abortIndex), 10100, "C-ABR " + state.getTriggerReason(), effectiveBitrate);
                }
            }

            // Only the first iterator that can advance with non-negative start and end times sets
            // the segment duration. For example, a chunk from 10 s to 14 s gives 4000 ms.
            if (chunkIterators != null) {
                for (MediaChunkIterator chunkIterator : chunkIterators) {
                    if (chunkIterator != null && chunkIterator.next()) {
                        long start = chunkIterator.getChunkStartTimeUs();
                        long end = chunkIterator.getChunkEndTimeUs();
                        if (start >= 0 && end >= 0) {
                            long durationUs = end - start;
                            segmentDurationMs = durationUs / 1000;
                            break;
                        }
                    }
                }
            }

            synchronized (this) {
                long currentPosition;
                boolean isLive;
                boolean isUnderrun = false;
                boolean isContentPlaying = true;

                PlayerController controller = VideoTrackSelection.this.context.controller;
                if (controller != null) {
                    isLive = controller.isLive();
                    currentPosition = controller.getPosition() / 1000;
                    // While the player is buffering, the buffer level is reported as 0 instead of
                    // the measured duration.
                    isUnderrun = controller.getPlayerState() == PlayerController.State.Buffering;
                    // Pausing counts as playing content; any other player state counts as not
                    // playing. Without a controller it counts as playing.
                    isContentPlaying = controller.getPlayerState() == PlayerController.State.Pausing || controller.getPlayerState() == PlayerController.State.Playing;
                } else {
                    isLive = false;
                    currentPosition = 0;
                }

                state.setLive(isLive);
                state.setPlaybackRate(VideoTrackSelection.this.context.getPlaybackSpeed());
                state.setHighMediaTimeMs(VideoTrackSelection.this.context.getBufferConfiguration().highMediaTimeMs);
                state.setCurrentPositionMs(currentPosition);
                state.setTargetBufferDurationMs(TimeUtils.microsToMillis(VideoTrackSelection.this.context.getAbrConfiguration().safeBufferSizeUs));
                state.setSegmentDurationMs(segmentDurationMs);
                state.setSafetyFactor(VideoTrackSelection.this.context.getAbrConfiguration().downloadTimeFactor);
                state.setTimestampMs(nowMs);
                state.setPlaybackPositionMs(TimeUtils.microsToMillis(playbackPositionUs));
                state.setPreviousBufferLevelMs(state.getBufferLevelMs());
                state.setPlaying(isContentPlaying);
                if (isUnderrun) {
                    state.setBufferLevelMs(0);
                } else {
                    state.setBufferLevelMs(TimeUtils.microsToMillis(bufferedDurationUs));
                }
                state.setSampleCount(bandwidthMeter.getSampleCount());

                long desiredIndex = abr.selectIndex(state, bandwidthMeter);

                // The evaluateQueueSize path also passes null iterators, so it resets the heap as
                // well.
                if (chunkIterators == null) {
                    // We have to reset the heap if we load a new manifest. Otherwise it's not possible to download
                    // a higher quality segment anymore.
                    state.setHeapSize(0);
                }
                // The abort counter is cleared after every regular selection.
                state.setAbortCount(0);

                // We have to check if we have changed the index to increase the number of switches
                if (desiredIndex != state.getCurrentIndex()) {
                    // The next index differs to the current one, let's increase the temp switches
                    state.setSwitchCount(state.getSwitchCount() + 1);
                }
                state.setPreviousIndex(state.getCurrentIndex());
                state.setCurrentIndex((int) desiredIndex);

                // Reason 1 and bitrate -1 while the meter reports an initial estimate; otherwise
                // reason 3 with the effective bitrate.
                return new Decision(translateIndex(desiredIndex), !bitrateInfo.isInitial() ? 3 : 1, "C-ABR " + state.getTriggerReason(), bitrateInfo.isInitial() ? -1 : effectiveBitrate);
            }
        }

        /**
         * Maps a library index (lowest bitrate first) to a track index (highest bitrate first).
         * For example, with four tracks library index 1 becomes track 2; negative input maps to
         * the last track and input past the end maps to 0.
         */
        public final int translateIndex(long index) {
            if (index < 0) {
                com.branovex.utils.Log.warn("VideoTrackSelection", "Can not translate index " + index + " to format. Using highest quality index " + (selection.length - 1));
                return selection.length - 1;
            } else if (index >= selection.length) {
                com.branovex.utils.Log.warn("VideoTrackSelection", "Can not translate index " + index + " to format. Using lowest quality index 0");
                return 0;
            } else {
                return (selection.length - 1) - (int) index;
            }
        }
    }

    /**
     * Without a controller it builds its own default configurations and load control once. With a
     * controller every getter forwards to it and the local fields stay null.
     */
    public static class SelectionContext {
        @Nullable
        public final PlayerController controller;

        @Nullable
        public final AbrConfiguration abrConfiguration;
        @Nullable
        public final BranovexLoadControl loadControl;

        @Nullable
        public final BufferConfiguration bufferConfiguration;

        @Nullable
        public final Renderer renderer;

        public SelectionContext(@Nullable PlayerController controller, @Nullable Renderer renderer) {
            this.controller = controller;
            this.renderer = renderer;
            if (this.controller == null) {
                this.loadControl = new BranovexLoadControl(new BufferConfiguration());
                this.abrConfiguration = new AbrConfiguration.Builder().get();
                this.bufferConfiguration = new BufferConfiguration.Builder().get();
            } else {
                this.loadControl = null;
                this.abrConfiguration = null;
                this.bufferConfiguration = null;
            }
        }

        public AbrConfiguration getAbrConfiguration() {
            return controller != null ? controller.getAbrConfiguration() : abrConfiguration;
        }

        public BufferConfiguration getBufferConfiguration() {
            return controller != null ? controller.getBufferConfiguration() : bufferConfiguration;
        }

        public BranovexLoadControl getLoadControl() {
            return controller != null ? controller.loadControlRef.get() : loadControl;
        }

        public float getPlaybackSpeed() {
            // Speed 1 without a controller, so playout and media durations are equal.
            return controller != null ? controller.getPlaybackSpeed() : 1;
        }

        /**
         * Trickplay applies only with a controller that reports it as enabled.
         */
        public TrickplayConfiguration getTrickplayConfiguration() {
            if (controller == null) {
                return null;
            } else {
                return controller.isTrickplayEnabled() ? controller.getTrickplayConfiguration() : null;
            }
        }
    }

    /**
     * Immutable selection record. durationUs carries the bitrate estimate in bits per second, or
     * -1 before a measured estimate.
     */
    public static class Decision {
        public final int index;
        public final int reasonType;
        @NonNull
        public final String reason;
        public final long durationUs;

        public Decision(int index, int reasonType, @NonNull String reason, long durationUs) {
            this.index = index;
            this.reasonType = reasonType;
            this.reason = reason;
            this.durationUs = durationUs;
        }

        /**
         * Keeps the reason type and bitrate and replaces only the index and reason text.
         */
        public Decision withIndex(int index, @NonNull String reason) {
            return new Decision(index, reasonType, reason, durationUs);
        }

        /**
         * Keeps the index and bitrate and replaces only the reason type and text.
         */
        public Decision withReasonType(int reasonType, @NonNull String reason) {
            return new Decision(index, reasonType, reason, durationUs);
        }
    }
}
