// Stand-in for ExoPlayer's trackselection.AdaptiveTrackSelection (the modified ExoPlayer 2.x the
// tree is written against): a selection over several tracks that picks the best one the bandwidth
// estimate allows (three quarters of it), the lowest one without an estimate.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.List;

public class AdaptiveTrackSelection extends BaseTrackSelection {

  /** Creates adaptive selections over the definitions with several tracks. */
  public static class Factory implements TrackSelection.Factory {

    @Override
    public TrackSelection[] createTrackSelections(@Nullable Definition[] definitions,
        BandwidthMeter bandwidthMeter) {
      return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions,
          definition -> new AdaptiveTrackSelection(definition.group, definition.tracks, bandwidthMeter));
    }
  }

  private static final float BANDWIDTH_FRACTION = 0.75f;

  private final BandwidthMeter bandwidthMeter;
  private int selectedIndex;

  public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter) {
    super(group, tracks);
    this.bandwidthMeter = bandwidthMeter;
    selectedIndex = determineIdealSelectedIndex();
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public int getSelectionReason() {
    return 0;
  }

  @Nullable
  @Override
  public Object getSelectionData() {
    return null;
  }

  @Override
  public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
      long availableDurationUs, List<? extends MediaChunk> queue,
      MediaChunkIterator[] mediaChunkIterators) {
    selectedIndex = determineIdealSelectedIndex();
  }

  private int determineIdealSelectedIndex() {
    long estimate = bandwidthMeter.getBitrateEstimate();
    if (estimate <= 0) {
      return length - 1;
    }
    long allowed = (long) (estimate * BANDWIDTH_FRACTION);
    for (int i = 0; i < length; i++) {
      if (getFormat(i).bitrate <= allowed) {
        return i;
      }
    }
    return length - 1;
  }
}
