// Stand-in for ExoPlayer's trackselection.BaseTrackSelection (the modified ExoPlayer 2.x the tree
// is written against): a selection over chosen tracks of a group, sorted by falling bitrate, with
// tracks that can be blacklisted for a while.
package com.google.android.exoplayer2.trackselection;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements TrackSelection {

  protected final TrackGroup group;
  protected final int length;
  protected final int[] tracks;
  private final Format[] formats;
  private final long[] blacklistUntilTimes;

  public BaseTrackSelection(TrackGroup group, int... tracks) {
    this.group = group;
    this.length = tracks.length;
    formats = new Format[length];
    for (int i = 0; i < length; i++) {
      formats[i] = group.getFormat(tracks[i]);
    }
    Arrays.sort(formats, (a, b) -> b.bitrate - a.bitrate);
    this.tracks = new int[length];
    for (int i = 0; i < length; i++) {
      this.tracks[i] = group.indexOf(formats[i]);
    }
    blacklistUntilTimes = new long[length];
  }

  @Override
  public void enable() {}

  @Override
  public void disable() {}

  @Override
  public final TrackGroup getTrackGroup() {
    return group;
  }

  @Override
  public final int length() {
    return tracks.length;
  }

  @Override
  public final Format getFormat(int index) {
    return formats[index];
  }

  @Override
  public final int getIndexInTrackGroup(int index) {
    return tracks[index];
  }

  @Override
  public final int indexOf(Format format) {
    for (int i = 0; i < length; i++) {
      if (formats[i] == format) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final Format getSelectedFormat() {
    return formats[getSelectedIndex()];
  }

  @Override
  public void onDiscontinuity() {}

  @Override
  public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
    return queue.size();
  }

  /** Keeps the track out of the selection for the given time; false if it is the last one left. */
  public final boolean blacklist(int index, long blacklistDurationMs) {
    long nowMs = SystemClock.elapsedRealtime();
    boolean canBlacklist = false;
    for (int i = 0; i < length && !canBlacklist; i++) {
      canBlacklist = i != index && !isBlacklisted(i, nowMs);
    }
    if (!canBlacklist) {
      return false;
    }
    blacklistUntilTimes[index] = Math.max(blacklistUntilTimes[index], nowMs + blacklistDurationMs);
    return true;
  }

  protected final boolean isBlacklisted(int index, long nowMs) {
    return blacklistUntilTimes[index] > nowMs;
  }
}
