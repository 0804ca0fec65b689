// Stand-in for ExoPlayer's trackselection.TrackSelection (the modified ExoPlayer 2.x the tree is
// written against): the tracks selected from one track group, and the one of them now chosen.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.List;

public interface TrackSelection {

  /** A group and the indices of its tracks to select from. */
  final class Definition {

    public final TrackGroup group;
    public final int[] tracks;

    public Definition(TrackGroup group, int... tracks) {
      this.group = group;
      this.tracks = tracks;
    }
  }

  /** Creates the selections of a track selector's definitions. */
  interface Factory {
    TrackSelection[] createTrackSelections(@Nullable Definition[] definitions,
        BandwidthMeter bandwidthMeter);
  }

  void enable();

  void disable();

  TrackGroup getTrackGroup();

  int length();

  Format getFormat(int index);

  int getIndexInTrackGroup(int index);

  int indexOf(Format format);

  Format getSelectedFormat();

  int getSelectedIndex();

  int getSelectionReason();

  @Nullable
  Object getSelectionData();

  void onDiscontinuity();

  void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
      long availableDurationUs, List<? extends MediaChunk> queue,
      MediaChunkIterator[] mediaChunkIterators);

  int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);
}
