// Stand-in for ExoPlayer's trackselection.TrackSelectionArray (the modified ExoPlayer 2.x the tree
// is written against): the selections of each renderer, null where one selects nothing.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

public final class TrackSelectionArray {

  public final int length;
  private final TrackSelection[] trackSelections;

  public TrackSelectionArray(@Nullable TrackSelection... trackSelections) {
    this.trackSelections = trackSelections;
    this.length = trackSelections.length;
  }

  @Nullable
  public TrackSelection get(int index) {
    return trackSelections[index];
  }

  public TrackSelection[] getAll() {
    return trackSelections.clone();
  }
}
