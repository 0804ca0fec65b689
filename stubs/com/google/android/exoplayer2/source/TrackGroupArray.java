// Stand-in for ExoPlayer's source.TrackGroupArray (the modified ExoPlayer 2.x the tree is written
// against): the track groups of a media period.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  public final int length;
  private final TrackGroup[] trackGroups;

  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = trackGroups;
    this.length = trackGroups.length;
  }

  public TrackGroup get(int index) {
    return trackGroups[index];
  }
}
