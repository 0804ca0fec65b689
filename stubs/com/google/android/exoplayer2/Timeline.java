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
    public Period getPeriod(int periodIndex, Period period) {
      throw new IndexOutOfBoundsException();
    }
  };

  /** A window of a timeline: the part of its periods that can be played. */
  public static final class Window {

    @Nullable public Object tag;
    @Nullable public Object manifest;
    public boolean isSeekable;
    public boolean isDynamic;
    public boolean isLive;
    public long durationUs;

    public Window set(@Nullable Object tag, @Nullable Object manifest, boolean isSeekable,
        boolean isDynamic, boolean isLive, long durationUs) {
      this.tag = tag;
      this.manifest = manifest;
      this.isSeekable = isSeekable;
      this.isDynamic = isDynamic;
      this.isLive = isLive;
      this.durationUs = durationUs;
      return this;
    }

    public long getDurationMs() {
      return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }
  }

  /** A period of a timeline: one piece of media. */
  public static final class Period {

    public long durationUs;

    public Period set(long durationUs) {
      this.durationUs = durationUs;
      return this;
    }
  }

  public abstract int getWindowCount();

  public abstract Window getWindow(int windowIndex, Window window);

  public abstract int getPeriodCount();

  public abstract Period getPeriod(int periodIndex, Period period);

  public final boolean isEmpty() {
    return getWindowCount() == 0;
  }
}
