// Stand-in for ExoPlayer's source.dash.manifest.SegmentBase (the modified ExoPlayer 2.x the tree
// is written against): how a DASH representation is cut into segments: one segment
// (SegmentBase), or numbered segments of a SegmentTemplate, of a fixed duration or a
// SegmentTimeline.
package com.google.android.exoplayer2.source.dash.manifest;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.util.List;

public abstract class SegmentBase {

  @Nullable final RangedUri initialization;
  final long timescale;
  final long presentationTimeOffset;

  public SegmentBase(@Nullable RangedUri initialization, long timescale, long presentationTimeOffset) {
    this.initialization = initialization;
    this.timescale = timescale;
    this.presentationTimeOffset = presentationTimeOffset;
  }

  @Nullable
  public RangedUri getInitialization(Representation representation) {
    return initialization;
  }

  public long getPresentationTimeOffsetUs() {
    return presentationTimeOffset * 1_000_000L / timescale;
  }

  /** A representation that is a single segment. */
  public static final class SingleSegmentBase extends SegmentBase {

    public SingleSegmentBase(@Nullable RangedUri initialization, long timescale,
        long presentationTimeOffset) {
      super(initialization, timescale, presentationTimeOffset);
    }
  }

  /** One S element of a SegmentTimeline: a start time and a duration, in the timescale. */
  public static final class SegmentTimelineElement {

    final long startTime;
    final long duration;

    public SegmentTimelineElement(long startTime, long duration) {
      this.startTime = startTime;
      this.duration = duration;
    }
  }

  /** Numbered segments from a URL template. */
  public static final class SegmentTemplate extends SegmentBase {

    final long startNumber;
    final long endNumber;
    /** The duration of each segment in seconds, when there is no timeline. */
    final double durationSeconds;
    @Nullable final List<SegmentTimelineElement> segmentTimeline;
    @Nullable final UrlTemplate initializationTemplate;
    @Nullable final UrlTemplate mediaTemplate;

    public SegmentTemplate(@Nullable RangedUri initialization, long timescale,
        long presentationTimeOffset, long startNumber, long endNumber, double durationSeconds,
        @Nullable List<SegmentTimelineElement> segmentTimeline,
        @Nullable UrlTemplate initializationTemplate, @Nullable UrlTemplate mediaTemplate) {
      super(initialization, timescale, presentationTimeOffset);
      this.startNumber = startNumber;
      this.endNumber = endNumber;
      this.durationSeconds = durationSeconds;
      this.segmentTimeline = segmentTimeline;
      this.initializationTemplate = initializationTemplate;
      this.mediaTemplate = mediaTemplate;
    }

    @Nullable
    @Override
    public RangedUri getInitialization(Representation representation) {
      if (initializationTemplate == null) {
        return super.getInitialization(representation);
      }
      String uri = initializationTemplate.buildUri(representation.format.id, 0,
          representation.format.bitrate, 0);
      return new RangedUri(uri, 0, C.LENGTH_UNSET);
    }

    long getFirstSegmentNum() {
      return startNumber;
    }

    RangedUri getSegmentUrl(Representation representation, long segmentNum) {
      long time;
      if (segmentTimeline != null) {
        time = segmentTimeline.get((int) (segmentNum - startNumber)).startTime;
      } else {
        // Segment duration is held in seconds here and converted to timescale units, so 3 segments
        // past the start at 2.0 s and timescale 1000 gives $Time$ 6000; ExoPlayer's
        // SegmentTemplate takes the duration already in timescale units.
        time = (long) ((segmentNum - startNumber) * durationSeconds * timescale);
      }
      String uri = mediaTemplate == null ? null : mediaTemplate.buildUri(representation.format.id,
          segmentNum, representation.format.bitrate, time);
      return new RangedUri(uri, 0, C.LENGTH_UNSET);
    }

    long getSegmentDurationUs(long segmentNum, long periodDurationUs) {
      if (segmentTimeline != null) {
        long index = segmentNum - startNumber;
        // A number outside the timeline gives C.TIME_UNSET here, unlike ExoPlayer, which reads the
        // list element without a check and so throws IndexOutOfBoundsException.
        return index >= 0 && index < segmentTimeline.size()
            ? segmentTimeline.get((int) index).duration * 1_000_000L / timescale : C.TIME_UNSET;
      }
      long durationUs = (long) (durationSeconds * 1_000_000L);
      if (periodDurationUs != C.TIME_UNSET && durationUs > 0) {
        long lastSegmentNum = startNumber + (periodDurationUs + durationUs - 1) / durationUs - 1;
        if (segmentNum == lastSegmentNum) {
          return periodDurationUs - (segmentNum - startNumber) * durationUs;
        }
      }
      return durationUs;
    }
  }
}
