// Stand-in for ExoPlayer's trackselection.TrackSelectorResult (the modified ExoPlayer 2.x the tree
// is written against): a track selector's choice for each renderer and its set-up.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.util.Util;

public class TrackSelectorResult {

  public final int length;
  public final RendererConfiguration[] rendererConfigurations;
  public final TrackSelectionArray selections;
  @Nullable public final Object info;

  public TrackSelectorResult(RendererConfiguration[] rendererConfigurations,
      TrackSelection[] selections, @Nullable Object info) {
    this.rendererConfigurations = rendererConfigurations;
    this.selections = new TrackSelectionArray(selections);
    this.info = info;
    length = rendererConfigurations.length;
  }

  /** Whether the other result selects the same for the renderer at the index. */
  public boolean isEquivalent(@Nullable TrackSelectorResult other, int index) {
    return other != null
        && Util.areEqual(rendererConfigurations[index], other.rendererConfigurations[index])
        && Util.areEqual(selections.get(index), other.selections.get(index));
  }
}
