// Stand-in for ExoPlayer's trackselection.TrackSelector (the modified ExoPlayer 2.x the tree is
// written against): chooses the tracks of each renderer when a period is prepared; invalidate()
// has the player ask again. The fork hands it the manifest too.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public abstract class TrackSelector {

  /** Told when the selections are no longer valid. */
  public interface InvalidationListener {
    void onTrackSelectionsInvalidated();
  }

  @Nullable private InvalidationListener listener;
  @Nullable private BandwidthMeter bandwidthMeter;

  public final void init(InvalidationListener listener, @Nullable BandwidthMeter bandwidthMeter) {
    this.listener = listener;
    this.bandwidthMeter = bandwidthMeter;
  }

  public abstract TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups, MediaSource.MediaPeriodId periodId, Timeline timeline,
      @Nullable Object manifest) throws ExoPlaybackException;

  public abstract void onSelectionActivated(@Nullable Object info);

  protected final void invalidate() {
    if (listener != null) {
      listener.onTrackSelectionsInvalidated();
    }
  }

  @Nullable
  protected final BandwidthMeter getBandwidthMeter() {
    return bandwidthMeter;
  }
}
