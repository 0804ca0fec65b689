// Stand-in for ExoPlayer's source.chunk.MediaChunk (the modified ExoPlayer 2.x the tree is written
// against): a loaded media chunk of a track: its format and its time span.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;

public abstract class MediaChunk {

  public final Format trackFormat;
  public final long startTimeUs;
  public final long endTimeUs;

  protected MediaChunk(Format trackFormat, long startTimeUs, long endTimeUs) {
    this.trackFormat = trackFormat;
    this.startTimeUs = startTimeUs;
    this.endTimeUs = endTimeUs;
  }
}
