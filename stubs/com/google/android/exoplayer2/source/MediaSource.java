// Stand-in for ExoPlayer's source.MediaSource (the modified ExoPlayer 2.x the tree is written
// against): gives a timeline and creates the media periods a player plays.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public interface MediaSource {

  /** Told of each new timeline of a prepared source. */
  interface MediaSourceCaller {
    void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
  }

  /** Names a period of the timeline. */
  final class MediaPeriodId {

    public final int periodIndex;

    public MediaPeriodId(int periodIndex) {
      this.periodIndex = periodIndex;
    }
  }

  void prepareSource(MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener);

  void maybeThrowSourceInfoRefreshError() throws IOException;

  MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

  void releasePeriod(MediaPeriod mediaPeriod);

  void releaseSource(MediaSourceCaller caller);

  @Nullable
  Object getTag();
}
