// Stand-in for ExoPlayer's source.MediaSource (the modified ExoPlayer 2.x the tree is written
// against): gives a timeline and creates the media periods a player plays.
package com.google.android.exoplayer2.source;

import android.os.Handler;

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

    public final Object periodUid;
    public final int periodIndex;

    public MediaPeriodId(Object periodUid, int periodIndex) {
      this.periodUid = periodUid;
      this.periodIndex = periodIndex;
    }

    /** Whether the period is an ad; the stand-in plays no ads. */
    public boolean isAd() {
      return false;
    }
  }

  /** The fork's handling of a failed source: where to switch to, and how. */
  interface SourceErrorListener {

    enum SwitchType {
      Auto,
      Restart
    }

    /** The source to switch to after an error. */
    final class SourceData {

      public final SwitchType switchType;
      public final String url;

      public SourceData(String url) {
        this(SwitchType.Auto, url);
      }

      public SourceData(SwitchType switchType, String url) {
        this.switchType = switchType;
        this.url = url;
      }
    }
  }

  void addEventListener(Handler handler, MediaSourceEventListener eventListener);

  void prepareSource(MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener);

  void maybeThrowSourceInfoRefreshError() throws IOException;

  MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

  void releasePeriod(MediaPeriod mediaPeriod);

  void releaseSource(MediaSourceCaller caller);

  @Nullable
  Object getTag();
}
