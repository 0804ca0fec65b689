// Stand-in for ExoPlayer's LoadControl (the modified ExoPlayer 2.x the tree is written against):
// decides how much media a player buffers; the player tells it of its preparation, track
// selections, stops and release.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;

public interface LoadControl {

  void onPrepared();

  void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections);

  void onStopped();

  void onReleased();

  Allocator getAllocator();

  long getBackBufferDurationUs();

  boolean retainBackBufferFromKeyframe();

  boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

  boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}
