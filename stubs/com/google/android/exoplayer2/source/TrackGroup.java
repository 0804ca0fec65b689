// Stand-in for ExoPlayer's source.TrackGroup (the modified ExoPlayer 2.x the tree is written
// against): formats of one content that a player switches between. The fork's groups carry an id
// and the indices of their trickplay tracks (none for the ordinary groups built here).
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public final class TrackGroup {

  public final int length;
  @Nullable public final String id;
  public final int[] trackIndexes;
  private final Format[] formats;

  public TrackGroup(Format... formats) {
    this(null, formats);
  }

  public TrackGroup(@Nullable String id, Format... formats) {
    this.formats = formats;
    this.length = formats.length;
    this.id = id;
    trackIndexes = new int[0];
  }

  public Format getFormat(int index) {
    return formats[index];
  }

  public int indexOf(Format format) {
    for (int i = 0; i < formats.length; i++) {
      if (format == formats[i]) {
        return i;
      }
    }
    return C.INDEX_UNSET;
  }
}
