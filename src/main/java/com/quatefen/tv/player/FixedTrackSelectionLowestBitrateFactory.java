package com.quatefen.tv.player;

import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;

/**
 * A {@link TrackSelection.Factory} which creates a fixed track selection for each adaptive definition.
 * The selected track is the one with the lowest available bitrate.
 */
public final class FixedTrackSelectionLowestBitrateFactory implements TrackSelection.Factory {

    /**
     * The selection {@link FooFactory} used for all track selections.
     */
    public class FooFactory implements TrackSelectionUtil.AdaptiveTrackSelectionFactory {
        private FooFactory() {}

        @Override
        public TrackSelection createAdaptiveTrackSelection(TrackSelection.Definition definition) {
            // Picks the track of the group with the lowest bitrate.
            Assertions.checkArgument(definition.tracks.length >= 1);
            int lowestBitrateIndex = definition.tracks[0];
            // Starts with the first supported track as the candidate and keeps the first minimum, because the strict
            // < leaves ties at the earlier index. With bitrates 500, 300, 300, index 1 is chosen.
            for (int i = 1; i < definition.tracks.length; i++) {
                int trackIndex = definition.tracks[i];
                if (definition.group.getFormat(trackIndex).bitrate < definition.group.getFormat(lowestBitrateIndex).bitrate) {
                    lowestBitrateIndex = trackIndex;
                }
            }

            // reason and data are fields of the outer factory, which is why FooFactory is an
            // inner, non-static class.
            return new FixedTrackSelection(definition.group, lowestBitrateIndex, reason, data);
        }
    }

    private final int reason;
    private final Object data;
    private final TrackSelectionUtil.AdaptiveTrackSelectionFactory factory;

    /**
     * Creates factory for {@link FixedTrackSelection}.
     */
    public FixedTrackSelectionLowestBitrateFactory() {
        // Every selection created then carries reason 0 and null data.
        this(0, null);
    }

    /**
     * Creates fixed quality lowest bitrate track selection factory.
     *
     * @param reason The selection reason passed to each created selection.
     * @param data The selection data passed to each created selection.
     */
    public FixedTrackSelectionLowestBitrateFactory(int reason, Object data) {
        this.reason = reason;
        this.data = data;
        factory = new FooFactory();
    }

    @Override
    public TrackSelection[] createTrackSelections(TrackSelection.Definition[] definitions, BandwidthMeter meter) {
        // The bandwidth meter is not used, and all definitions share the single FooFactory.
        return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions, factory);
    }
}
