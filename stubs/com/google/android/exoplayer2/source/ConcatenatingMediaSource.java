// Stand-in for ExoPlayer's source.ConcatenatingMediaSource (the modified ExoPlayer 2.x the tree is
// written against): sources played one after another; its timeline holds the windows and periods
// of all of them in order, given once every child has given its own.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class ConcatenatingMediaSource extends CompositeMediaSource {

  private final List<Timeline> timelines = new ArrayList<>();
  private final Map<MediaPeriod, Integer> periodChildren = new IdentityHashMap<>();

  public void addMediaSource(MediaSource mediaSource) {
    timelines.add(null);
    addChild(mediaSource);
  }

  @Override
  protected void onChildSourceInfoRefreshed(int childIndex, Timeline timeline) {
    timelines.set(childIndex, timeline);
    // Nothing is given until every child has given a timeline, so a source with no children gives
    // none; ExoPlayer's ConcatenatingMediaSource gives an empty timeline when it has no sources.
    if (!timelines.contains(null)) {
      refreshSourceInfo(new ConcatenatedTimeline(new ArrayList<>(timelines)));
    }
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    int periodIndex = id.periodIndex;
    for (int child = 0; child < timelines.size(); child++) {
      int count = timelines.get(child).getPeriodCount();
      if (periodIndex < count) {
        MediaPeriod period = getChild(child).createPeriod(
            new MediaPeriodId(id.periodUid, periodIndex), allocator, startPositionUs);
        periodChildren.put(period, child);
        return period;
      }
      periodIndex -= count;
    }
    throw new IndexOutOfBoundsException();
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    Integer child = periodChildren.remove(mediaPeriod);
    if (child != null) {
      getChild(child).releasePeriod(mediaPeriod);
    }
  }

  /** The timelines of the children one after another. */
  private static final class ConcatenatedTimeline extends Timeline {

    private final List<Timeline> timelines;

    ConcatenatedTimeline(List<Timeline> timelines) {
      this.timelines = timelines;
    }

    @Override
    public int getWindowCount() {
      int count = 0;
      for (Timeline timeline : timelines) {
        count += timeline.getWindowCount();
      }
      return count;
    }

    @Override
    public Window getWindow(int windowIndex, Window window) {
      int firstPeriod = 0;
      for (Timeline timeline : timelines) {
        if (windowIndex < timeline.getWindowCount()) {
          timeline.getWindow(windowIndex, window);
          window.firstPeriodIndex += firstPeriod;
          window.lastPeriodIndex += firstPeriod;
          return window;
        }
        windowIndex -= timeline.getWindowCount();
        firstPeriod += timeline.getPeriodCount();
      }
      throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
      int count = 0;
      for (Timeline timeline : timelines) {
        count += timeline.getPeriodCount();
      }
      return count;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
      int firstWindow = 0;
      for (int child = 0; child < timelines.size(); child++) {
        Timeline timeline = timelines.get(child);
        if (periodIndex < timeline.getPeriodCount()) {
          timeline.getPeriod(periodIndex, period, setIds);
          period.windowIndex += firstWindow;
          if (setIds) {
            // Period uids here are strings that join the child index and the child's uid, while
            // ExoPlayer's concatenated timeline pairs the child source's uid with the child's
            // period uid.
            period.uid = child + ":" + period.uid;
          }
          return period;
        }
        periodIndex -= timeline.getPeriodCount();
        firstWindow += timeline.getWindowCount();
      }
      throw new IndexOutOfBoundsException();
    }
  }
}
