// Stand-in for ExoPlayer's source.dash.manifest.DashManifest (the modified ExoPlayer 2.x the tree
// is written against): a parsed DASH media presentation description and its periods.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.FilterableManifest;

import java.util.Collections;
import java.util.List;

/**
 * No copy method taking stream keys is defined in this stub, so a manifest can't be cut down to
 * chosen representations here, unlike ExoPlayer's DashManifest, which implements
 * FilterableManifest.copy to keep only the named periods, adaptation sets and representations.
 */
public class DashManifest implements FilterableManifest<DashManifest> {

  public final long availabilityStartTimeMs;
  public final long durationMs;
  public final long minBufferTimeMs;
  public final boolean dynamic;
  public final long minUpdatePeriodMs;
  public final long timeShiftBufferDepthMs;
  public final long suggestedPresentationDelayMs;
  public final long publishTimeMs;
  @Nullable public final UtcTimingElement utcTiming;
  @Nullable public final Uri location;
  private final List<Period> periods;

  public DashManifest(long availabilityStartTimeMs, long durationMs, long minBufferTimeMs,
      boolean dynamic, long minUpdatePeriodMs, long timeShiftBufferDepthMs,
      long suggestedPresentationDelayMs, long publishTimeMs, @Nullable UtcTimingElement utcTiming,
      @Nullable Uri location, List<Period> periods) {
    this.availabilityStartTimeMs = availabilityStartTimeMs;
    this.durationMs = durationMs;
    this.minBufferTimeMs = minBufferTimeMs;
    this.dynamic = dynamic;
    this.minUpdatePeriodMs = minUpdatePeriodMs;
    this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
    this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
    this.publishTimeMs = publishTimeMs;
    this.utcTiming = utcTiming;
    this.location = location;
    this.periods = periods == null ? Collections.emptyList() : periods;
  }

  public final int getPeriodCount() {
    return periods.size();
  }

  public final Period getPeriod(int index) {
    return periods.get(index);
  }

  /** The period's duration in milliseconds, or C.TIME_UNSET where it is not known. */
  public final long getPeriodDurationMs(int index) {
    if (index == periods.size() - 1) {
      return durationMs == C.TIME_UNSET ? C.TIME_UNSET : durationMs - periods.get(index).startMs;
    }
    return periods.get(index + 1).startMs - periods.get(index).startMs;
  }

  public final long getPeriodDurationUs(int index) {
    long durationMs = getPeriodDurationMs(index);
    return durationMs == C.TIME_UNSET ? C.TIME_UNSET : durationMs * 1000;
  }
}
