// Stand-in for ExoPlayer's upstream.Allocator (the modified ExoPlayer 2.x the tree is written
// against): the sample memory a media period is handed; the stand-in's periods load no samples.
package com.google.android.exoplayer2.upstream;

public interface Allocator {

  /** The bytes handed out and not yet given back. */
  int getTotalBytesAllocated();
}
