// Stand-in for ExoPlayer's source.SingleSampleMediaSource (the modified ExoPlayer 2.x the tree is
// written against): a side-loaded file of one sample (a subtitle file) of a known format, whose
// one track group is there at once; the stand-in loads no samples.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class SingleSampleMediaSource extends BaseMediaSource {

  private final Format format;
  private final long durationUs;

  public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format,
      long durationUs) {
    this.format = format;
    this.durationUs = durationUs;
  }

  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    refreshSourceInfo(new SinglePeriodTimeline(durationUs, true, false, false, null, null));
  }

  @Override
  protected void releaseSourceInternal() {}

  @Override
  public void maybeThrowSourceInfoRefreshError() {}

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    TrackGroupArray trackGroups = new TrackGroupArray(new TrackGroup(format));
    return new MediaPeriod() {
      @Override
      public void prepare(Callback callback, long positionUs) {
        callback.onPrepared(this);
      }

      @Override
      public void maybeThrowPrepareError() {}

      @Override
      public TrackGroupArray getTrackGroups() {
        return trackGroups;
      }

      @Override
      public long getBufferedPositionUs() {
        return durationUs;
      }
    };
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {}

  @Nullable
  @Override
  public Object getTag() {
    return null;
  }
}
