// Stand-in for ExoPlayer's trackselection.DefaultTrackSelector (the modified ExoPlayer 2.x the tree
// is written against): gives each renderer the first track group of its type whose formats it
// plays, through the selection factory; and the video size that fits a viewport.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each renderer one track group through the selection factory, and works out the largest
 * video size that fits a viewport.
 */
public class DefaultTrackSelector extends TrackSelector {

  private final TrackSelection.Factory trackSelectionFactory;

  public DefaultTrackSelector(Context context, TrackSelection.Factory trackSelectionFactory) {
    this.trackSelectionFactory = trackSelectionFactory;
  }

  @Override
  public TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups, MediaSource.MediaPeriodId periodId, Timeline timeline,
      @Nullable Object manifest) throws ExoPlaybackException {
    TrackSelection.Definition[] definitions = new TrackSelection.Definition[rendererCapabilities.length];
    boolean[] groupTaken = new boolean[trackGroups.length];
    for (int r = 0; r < rendererCapabilities.length; r++) {
      RendererCapabilities renderer = rendererCapabilities[r];
      for (int g = 0; g < trackGroups.length && definitions[r] == null; g++) {
        TrackGroup group = trackGroups.get(g);
        // Unlike ExoPlayer's selector, which weighs its parameters such as preferred languages and
        // size limits, this one takes the first unused group whose first format matches the
        // renderer's type and has any fully handled track.
        if (groupTaken[g] || MimeTypes.getTrackType(group.getFormat(0).sampleMimeType)
            != renderer.getTrackType()) {
          continue;
        }
        List<Integer> tracks = new ArrayList<>();
        for (int t = 0; t < group.length; t++) {
          if ((renderer.supportsFormat(group.getFormat(t)) & 7) == RendererCapabilities.FORMAT_HANDLED) {
            tracks.add(t);
          }
        }
        if (!tracks.isEmpty()) {
          groupTaken[g] = true;
          int[] indices = new int[tracks.size()];
          for (int i = 0; i < indices.length; i++) {
            indices[i] = tracks.get(i);
          }
          definitions[r] = new TrackSelection.Definition(group, indices);
        }
      }
    }
    TrackSelection[] selections =
        trackSelectionFactory.createTrackSelections(definitions, getBandwidthMeter());
    RendererConfiguration[] configurations = new RendererConfiguration[rendererCapabilities.length];
    for (int r = 0; r < configurations.length; r++) {
      configurations[r] = selections[r] != null ? RendererConfiguration.DEFAULT : null;
    }
    // The info is always null here, where ExoPlayer's mapping selectors pass their mapped track
    // info, which onSelectionActivated then keeps.
    return new TrackSelectorResult(configurations, selections, null);
  }

  @Override
  public void onSelectionActivated(@Nullable Object info) {}

  /**
   * The largest size of a video of the given size that fits the viewport, keeping its aspect
   * ratio; the viewport may be turned when the orientation may change.
   */
  public static Point getMaxVideoSizeInViewport(boolean orientationMayChange, int viewportWidth,
      int viewportHeight, int videoWidth, int videoHeight) {
    if (orientationMayChange && (videoWidth > videoHeight) != (viewportWidth > viewportHeight)) {
      int width = viewportWidth;
      viewportWidth = viewportHeight;
      viewportHeight = width;
    }
    if (videoWidth * viewportHeight >= videoHeight * viewportWidth) {
      return new Point(viewportWidth, ceilDivide(viewportWidth * videoHeight, videoWidth));
    } else {
      return new Point(ceilDivide(viewportHeight * videoWidth, videoHeight), viewportHeight);
    }
  }

  private static int ceilDivide(int numerator, int denominator) {
    return (numerator + denominator - 1) / denominator;
  }
}
