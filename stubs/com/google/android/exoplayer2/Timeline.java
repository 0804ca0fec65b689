// Stand-in for ExoPlayer's Timeline (the modified ExoPlayer 2.x the tree is written against): the
// windows and periods of what a player plays, with their durations.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public abstract class Timeline {

  /** A timeline with no windows and no periods. */
  public static final Timeline EMPTY = new Timeline() {
    @Override
    public int getWindowCount() {
      return 0;
    }

    @Override
    public Window getWindow(int windowIndex, Window window) {
      throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
      return 0;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
      throw new IndexOutOfBoundsException();
    }
  };

  /** A window of a timeline: the part of its periods that can be played. */
  public static final class Window {

    @Nullable public Object tag;
    @Nullable public Object manifest;
    /** The start of the presentation (a live stream's availability start), or C.TIME_UNSET. */
    public long presentationStartTimeMs;
    public boolean isSeekable;
    public boolean isDynamic;
    public boolean isLive;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;

    public Window set(@Nullable Object tag, @Nullable Object manifest, boolean isSeekable,
        boolean isDynamic, boolean isLive, long durationUs) {
      return set(tag, manifest, C.TIME_UNSET, isSeekable, isDynamic, isLive, 0, durationUs, 0, 0);
    }

    public Window set(@Nullable Object tag, @Nullable Object manifest, long presentationStartTimeMs,
        boolean isSeekable, boolean isDynamic, boolean isLive, long defaultPositionUs,
        long durationUs, int firstPeriodIndex, int lastPeriodIndex) {
      this.tag = tag;
      this.manifest = manifest;
      this.presentationStartTimeMs = presentationStartTimeMs;
      this.isSeekable = isSeekable;
      this.isDynamic = isDynamic;
      this.isLive = isLive;
      this.defaultPositionUs = defaultPositionUs;
      this.durationUs = durationUs;
      this.firstPeriodIndex = firstPeriodIndex;
      this.lastPeriodIndex = lastPeriodIndex;
      return this;
    }

    public long getDurationUs() {
      return durationUs;
    }

    public long getDurationMs() {
      return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }
  }

  /** A period of a timeline: one piece of media. */
  public static final class Period {

    @Nullable public Object id;
    @Nullable public Object uid;
    public int windowIndex;
    public long durationUs;

    public Period set(long durationUs) {
      return set(null, null, 0, durationUs);
    }

    public Period set(@Nullable Object id, @Nullable Object uid, int windowIndex, long durationUs) {
      this.id = id;
      this.uid = uid;
      this.windowIndex = windowIndex;
      this.durationUs = durationUs;
      return this;
    }

    @Override
    public String toString() {
      return "Period(" + uid + ", window " + windowIndex + ", " + durationUs + " us)";
    }
  }

  public abstract int getWindowCount();

  public abstract Window getWindow(int windowIndex, Window window);

  public abstract int getPeriodCount();

  /** The period; with setIds its id and uid are set too. */
  public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

  public final Period getPeriod(int periodIndex, Period period) {
    return getPeriod(periodIndex, period, false);
  }

  public final boolean isEmpty() {
    return getWindowCount() == 0;
  }
}
