// Stand-in for ExoPlayer's extractor.ExtractorOutput (the modified ExoPlayer 2.x the tree is
// written against): receives the tracks an extractor finds.
package com.google.android.exoplayer2.extractor;

public interface ExtractorOutput {

  TrackOutput track(int id, int type);

  /** Called once all tracks are known. */
  void endTracks();
}
