// Stand-in for ExoPlayer's source.SampleStream (the modified ExoPlayer 2.x the tree is written
// against): the samples a renderer reads; the fork lets the load feeding it be given up.
package com.google.android.exoplayer2.source;

public interface SampleStream {

  /** Gives up the load now feeding the stream. */
  void cancelLoad();
}
