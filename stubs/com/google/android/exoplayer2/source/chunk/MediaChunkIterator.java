// Stand-in for ExoPlayer's source.chunk.MediaChunkIterator (the modified ExoPlayer 2.x the tree is
// written against): walks the coming chunks of a track.
package com.google.android.exoplayer2.source.chunk;

public interface MediaChunkIterator {

  /** Moves to the next chunk; false when there is none. */
  boolean next();

  long getChunkStartTimeUs();

  long getChunkEndTimeUs();
}
