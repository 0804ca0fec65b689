// Stand-in for ExoPlayer's trackselection.FixedTrackSelection (the modified ExoPlayer 2.x the tree
// is written against): a selection of one track of a group.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;

import java.util.List;

/**
 * Always reports its one track as selected, with the reason and data given at construction.
 */
public final class FixedTrackSelection extends BaseTrackSelection {

  private final int reason;
  @Nullable private final Object data;

  public FixedTrackSelection(TrackGroup group, int track, int reason, @Nullable Object data) {
    super(group, track);
    this.reason = reason;
    this.data = data;
  }

  @Override
  public int getSelectedIndex() {
    return 0;
  }

  @Override
  public int getSelectionReason() {
    return reason;
  }

  @Nullable
  @Override
  public Object getSelectionData() {
    return data;
  }

  @Override
  public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
      long availableDurationUs, List<? extends MediaChunk> queue,
      MediaChunkIterator[] mediaChunkIterators) {}
}
