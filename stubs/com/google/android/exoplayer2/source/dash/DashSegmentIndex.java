// Stand-in for ExoPlayer's source.dash.DashSegmentIndex (the modified ExoPlayer 2.x the tree is
// written against): the segments of a DASH representation.
package com.google.android.exoplayer2.source.dash;

public interface DashSegmentIndex {

  long getFirstSegmentNum();

  /** The duration of a segment in microseconds. */
  long getDurationUs(long segmentNum, long periodDurationUs);
}
