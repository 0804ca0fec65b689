// Stand-in for ExoPlayer's source.dash.manifest.Period (the modified ExoPlayer 2.x the tree is
// written against): a DASH period, its start and its adaptation sets.
package com.google.android.exoplayer2.source.dash.manifest;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class Period {

  @Nullable public final String id;
  public final long startMs;
  public final List<AdaptationSet> adaptationSets;

  public Period(@Nullable String id, long startMs, List<AdaptationSet> adaptationSets) {
    this.id = id;
    this.startMs = startMs;
    this.adaptationSets = Collections.unmodifiableList(adaptationSets);
  }

  /** The index of the first adaptation set of the track type, or -1. */
  public int getAdaptationSetIndex(int type) {
    for (int i = 0; i < adaptationSets.size(); i++) {
      if (adaptationSets.get(i).type == type) {
        return i;
      }
    }
    return -1;
  }
}
