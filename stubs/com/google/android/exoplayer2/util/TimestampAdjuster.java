// Stand-in for ExoPlayer's util.TimestampAdjuster (the modified ExoPlayer 2.x the tree is written
// against): turns 33-bit 90 kHz MPEG-TS timestamps into microseconds, across wraparounds, offset
// so that the first one maps to the first sample time.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

public final class TimestampAdjuster {

  /** A first sample time that keeps timestamps as they are. */
  public static final long DO_NOT_OFFSET = Long.MAX_VALUE;

  private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

  private long firstSampleTimestampUs;
  private long timestampOffsetUs = C.TIME_UNSET;
  private long lastSampleTimestampUs = C.TIME_UNSET;

  public TimestampAdjuster(long firstSampleTimestampUs) {
    setFirstSampleTimestampUs(firstSampleTimestampUs);
  }

  public synchronized void setFirstSampleTimestampUs(long firstSampleTimestampUs) {
    this.firstSampleTimestampUs = firstSampleTimestampUs;
    timestampOffsetUs = C.TIME_UNSET;
    lastSampleTimestampUs = C.TIME_UNSET;
  }

  /** Converts a 90 kHz timestamp to microseconds, choosing the wrap closest to the last one. */
  public long adjustTsTimestamp(long pts90Khz) {
    if (lastSampleTimestampUs != C.TIME_UNSET) {
      long lastPts = lastSampleTimestampUs * 90000 / 1000000;
      long closestWrapCount = (lastPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
      long ptsWrapBelow = pts90Khz + MAX_PTS_PLUS_ONE * (closestWrapCount - 1);
      long ptsWrapAbove = pts90Khz + MAX_PTS_PLUS_ONE * closestWrapCount;
      pts90Khz = Math.abs(ptsWrapBelow - lastPts) < Math.abs(ptsWrapAbove - lastPts)
          ? ptsWrapBelow : ptsWrapAbove;
    }
    return adjustSampleTimestamp(pts90Khz * 1000000 / 90000);
  }

  private synchronized long adjustSampleTimestamp(long timeUs) {
    if (timestampOffsetUs == C.TIME_UNSET) {
      timestampOffsetUs = firstSampleTimestampUs == DO_NOT_OFFSET ? 0 : firstSampleTimestampUs - timeUs;
    }
    lastSampleTimestampUs = timeUs;
    return timeUs + timestampOffsetUs;
  }
}
