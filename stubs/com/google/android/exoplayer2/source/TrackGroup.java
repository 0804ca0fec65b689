// Stand-in for ExoPlayer's source.TrackGroup (the modified ExoPlayer 2.x the tree is written
// against): formats of one content that a player switches between.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {

  public final int length;
  private final Format[] formats;

  public TrackGroup(Format... formats) {
    this.formats = formats;
    this.length = formats.length;
  }

  public Format getFormat(int index) {
    return formats[index];
  }
}
