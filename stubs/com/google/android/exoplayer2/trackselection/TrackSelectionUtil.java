// Stand-in for ExoPlayer's trackselection.TrackSelectionUtil (the modified ExoPlayer 2.x the tree
// is written against): builds the selections of definitions, one track fixed, several adaptive.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

public final class TrackSelectionUtil {

  /** Creates the selection of a definition with more than one track. */
  public interface AdaptiveTrackSelectionFactory {
    TrackSelection createAdaptiveTrackSelection(TrackSelection.Definition definition);
  }

  private TrackSelectionUtil() {}

  public static TrackSelection[] createTrackSelectionsForDefinitions(
      @Nullable TrackSelection.Definition[] definitions,
      AdaptiveTrackSelectionFactory adaptiveTrackSelectionFactory) {
    TrackSelection[] selections = new TrackSelection[definitions.length];
    boolean createdAdaptive = false;
    for (int i = 0; i < definitions.length; i++) {
      TrackSelection.Definition definition = definitions[i];
      if (definition == null) {
        continue;
      }
      if (definition.tracks.length > 1 && !createdAdaptive) {
        createdAdaptive = true;
        selections[i] = adaptiveTrackSelectionFactory.createAdaptiveTrackSelection(definition);
      } else {
        selections[i] = new FixedTrackSelection(definition.group, definition.tracks[0], 0, null);
      }
    }
    return selections;
  }
}
