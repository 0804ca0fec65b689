// Stand-in for ExoPlayer's source.MediaPeriod (the modified ExoPlayer 2.x the tree is written
// against): one period's media, prepared to find its tracks.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.io.IOException;

public interface MediaPeriod {

  interface Callback {
    void onPrepared(MediaPeriod mediaPeriod);
  }

  /** Starts preparing; the callback is called on the calling thread once the tracks are known. */
  void prepare(Callback callback, long positionUs);

  void maybeThrowPrepareError() throws IOException;

  TrackGroupArray getTrackGroups();

  /**
   * Loads the tracks selected from its own groups from the position on; other and null selections
   * are ignored, and so are all by a period whose loading no selection steers.
   */
  default void selectTracks(TrackSelection[] selections, long positionUs) {}

  /** The end of the buffered media, in microseconds. */
  long getBufferedPositionUs();
}
