// Stand-in for ExoPlayer's source.MediaSourceEventListener (the modified ExoPlayer 2.x the tree is
// written against): told of a media source's loads (their errors, the format loaded); what a load
// was and was for.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSourceEventListener {

  default void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
      boolean wasCanceled) {}

  default void onDownstreamFormatChanged(int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {}

  /** What a load was: the data it asked for. */
  final class LoadEventInfo {

    public final DataSpec dataSpec;

    public LoadEventInfo(DataSpec dataSpec) {
      this.dataSpec = dataSpec;
    }
  }

  /** The media a load was for: its track type, format, selection reason and time span. */
  final class MediaLoadData {

    public final int trackType;
    @Nullable public final Format trackFormat;
    public final int trackSelectionReason;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public MediaLoadData(int trackType, @Nullable Format trackFormat, int trackSelectionReason,
        long mediaStartTimeMs, long mediaEndTimeMs) {
      this.trackType = trackType;
      this.trackFormat = trackFormat;
      this.trackSelectionReason = trackSelectionReason;
      this.mediaStartTimeMs = mediaStartTimeMs;
      this.mediaEndTimeMs = mediaEndTimeMs;
    }
  }

  /** Hands the events of one period to the listeners, each on its handler's thread. */
  final class EventDispatcher {

    private final MediaSource.MediaPeriodId mediaPeriodId;
    private final CopyOnWriteArrayList<Handler> handlers;
    private final CopyOnWriteArrayList<MediaSourceEventListener> listeners;

    EventDispatcher(MediaSource.MediaPeriodId mediaPeriodId,
        CopyOnWriteArrayList<Handler> handlers,
        CopyOnWriteArrayList<MediaSourceEventListener> listeners) {
      this.mediaPeriodId = mediaPeriodId;
      this.handlers = handlers;
      this.listeners = listeners;
    }

    public void loadError(DataSpec dataSpec, IOException error) {
      LoadEventInfo loadEventInfo = new LoadEventInfo(dataSpec);
      MediaLoadData mediaLoadData = new MediaLoadData(C.TRACK_TYPE_UNKNOWN, null,
          C.SELECTION_REASON_UNKNOWN, C.TIME_UNSET, C.TIME_UNSET);
      for (int i = 0; i < listeners.size(); i++) {
        MediaSourceEventListener listener = listeners.get(i);
        handlers.get(i).post(() -> listener.onLoadError(0, mediaPeriodId, loadEventInfo,
            mediaLoadData, error, false));
      }
    }

    /** The media of a track type now comes in another format, from the given media time on. */
    public void downstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
        long mediaTimeUs) {
      MediaLoadData mediaLoadData = new MediaLoadData(trackType, trackFormat, trackSelectionReason,
          mediaTimeUs / 1000, C.TIME_UNSET);
      for (int i = 0; i < listeners.size(); i++) {
        MediaSourceEventListener listener = listeners.get(i);
        handlers.get(i).post(() -> listener.onDownstreamFormatChanged(0, mediaPeriodId, mediaLoadData));
      }
    }
  }
}
