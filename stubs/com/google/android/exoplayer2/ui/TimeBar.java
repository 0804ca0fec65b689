// Stand-in for ExoPlayer's ui.TimeBar (the modified ExoPlayer 2.x the tree is written against): a
// seek bar of a position within a duration, that tells its listeners of the user's scrubbing.
package com.google.android.exoplayer2.ui;

public interface TimeBar {

  /** Told when the user starts, moves and stops scrubbing. */
  interface OnScrubListener {

    void onScrubStart(TimeBar timeBar, long position);

    void onScrubMove(TimeBar timeBar, long position);

    void onScrubStop(TimeBar timeBar, long position, boolean canceled);
  }

  void addListener(OnScrubListener listener);

  void removeListener(OnScrubListener listener);

  void setPosition(long position);

  void setDuration(long duration);
}
