// Stand-in for ExoPlayer's source.MergingMediaSource (the modified ExoPlayer 2.x the tree is
// written against): plays several sources side by side (a stream and its side-loaded subtitles):
// the first source's timeline, and periods holding the track groups of all sources.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergingMediaSource extends CompositeMediaSource {

  public MergingMediaSource(MediaSource... mediaSources) {
    for (MediaSource source : mediaSources) {
      addChild(source);
    }
  }

  @Override
  protected void onChildSourceInfoRefreshed(int childIndex, Timeline timeline) {
    // Only the first child's timeline is passed on, as soon as it arrives; ExoPlayer's
    // MergingMediaSource waits for every child's timeline and fails when their period counts
    // differ.
    if (childIndex == 0) {
      refreshSourceInfo(timeline);
    }
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    List<MediaPeriod> periods = new ArrayList<>();
    for (int i = 0; i < getChildCount(); i++) {
      periods.add(getChild(i).createPeriod(id, allocator, startPositionUs));
    }
    return new MergingMediaPeriod(periods);
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    List<MediaPeriod> periods = ((MergingMediaPeriod) mediaPeriod).periods;
    for (int i = 0; i < periods.size(); i++) {
      getChild(i).releasePeriod(periods.get(i));
    }
  }

  /** The periods of all sources, prepared once each of them is. */
  private static final class MergingMediaPeriod implements MediaPeriod, MediaPeriod.Callback {

    private final List<MediaPeriod> periods;
    private Callback callback;
    private int pending;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

    MergingMediaPeriod(List<MediaPeriod> periods) {
      this.periods = periods;
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
      this.callback = callback;
      pending = periods.size();
      for (MediaPeriod period : new ArrayList<>(periods)) {
        period.prepare(this, positionUs);
      }
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
      if (--pending > 0) {
        return;
      }
      List<TrackGroup> groups = new ArrayList<>();
      for (MediaPeriod period : periods) {
        TrackGroupArray array = period.getTrackGroups();
        for (int i = 0; i < array.length; i++) {
          groups.add(array.get(i));
        }
      }
      trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
      callback.onPrepared(this);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
      for (MediaPeriod period : periods) {
        period.maybeThrowPrepareError();
      }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
      return trackGroups;
    }

    @Override
    public void selectTracks(TrackSelection[] selections, long positionUs) {
      for (MediaPeriod period : periods) {
        period.selectTracks(selections, positionUs);
      }
    }

    @Override
    public long getBufferedPositionUs() {
      long buffered = Long.MAX_VALUE;
      for (MediaPeriod period : periods) {
        // A plain minimum, so a period at C.TIME_END_OF_SOURCE drags it down; ExoPlayer's merging
        // period skips those and reports end of source when all have ended.
        buffered = Math.min(buffered, period.getBufferedPositionUs());
      }
      return buffered;
    }
  }
}
