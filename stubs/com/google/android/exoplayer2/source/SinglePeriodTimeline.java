// Stand-in for ExoPlayer's source.SinglePeriodTimeline (the modified ExoPlayer 2.x the tree is
// written against): a timeline of one window holding one period.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

public final class SinglePeriodTimeline extends Timeline {

  private static final Object UID = new Object();

  private final long presentationStartTimeMs;
  private final long durationUs;
  private final long defaultPositionUs;
  private final boolean isSeekable;
  private final boolean isDynamic;
  private final boolean isLive;
  @Nullable private final Object manifest;
  @Nullable private final Object tag;

  public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic,
      boolean isLive, @Nullable Object manifest, @Nullable Object tag) {
    this(C.TIME_UNSET, durationUs, 0, isSeekable, isDynamic, isLive, manifest, tag);
  }

  public SinglePeriodTimeline(long presentationStartTimeMs, long durationUs,
      long defaultPositionUs, boolean isSeekable, boolean isDynamic, boolean isLive,
      @Nullable Object manifest, @Nullable Object tag) {
    this.presentationStartTimeMs = presentationStartTimeMs;
    this.durationUs = durationUs;
    this.defaultPositionUs = defaultPositionUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    this.isLive = isLive;
    this.manifest = manifest;
    this.tag = tag;
  }

  @Override
  public int getWindowCount() {
    return 1;
  }

  @Override
  public Window getWindow(int windowIndex, Window window) {
    // The window index is ignored here; ExoPlayer's SinglePeriodTimeline throws
    // IndexOutOfBoundsException for any index but 0.
    return window.set(tag, manifest, presentationStartTimeMs, isSeekable, isDynamic, isLive,
        defaultPositionUs, durationUs, 0, 0);
  }

  @Override
  public int getPeriodCount() {
    return 1;
  }

  @Override
  public Period getPeriod(int periodIndex, Period period, boolean setIds) {
    // The period index is ignored as well, where ExoPlayer's timeline checks that it is 0.
    return period.set(setIds ? 0 : null, setIds ? UID : null, 0, durationUs);
  }
}
