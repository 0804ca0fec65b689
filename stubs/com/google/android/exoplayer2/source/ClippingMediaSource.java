// Stand-in for ExoPlayer's source.ClippingMediaSource (the modified ExoPlayer 2.x the tree is
// written against): the part of a source's single window from a start to an end position
// (C.TIME_END_OF_SOURCE for the source's end).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;

public final class ClippingMediaSource extends CompositeMediaSource {

  private final long startUs;
  private final long endUs;

  public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs) {
    startUs = startPositionUs;
    endUs = endPositionUs;
    addChild(mediaSource);
  }

  @Override
  protected void onChildSourceInfoRefreshed(int childIndex, Timeline timeline) {
    Timeline.Window window = timeline.getWindow(0, new Timeline.Window());
    long end = endUs == C.TIME_END_OF_SOURCE ? window.durationUs : endUs;
    if (window.durationUs != C.TIME_UNSET && end != C.TIME_UNSET) {
      end = Math.min(end, window.durationUs);
    }
    long durationUs = end == C.TIME_UNSET ? C.TIME_UNSET : Math.max(0, end - startUs);
    refreshSourceInfo(new SinglePeriodTimeline(window.presentationStartTimeMs, durationUs, 0,
        window.isSeekable, window.isDynamic, window.isLive, window.manifest, window.tag));
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    return getChild(0).createPeriod(id, allocator, startUs + startPositionUs);
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    getChild(0).releasePeriod(mediaPeriod);
  }
}
