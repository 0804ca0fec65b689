// Stand-in for ExoPlayer's source.MediaSourceEventListener (the modified ExoPlayer 2.x the tree is
// written against): told of a media source's load errors.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSourceEventListener {

  void onLoadError(MediaSource.MediaPeriodId mediaPeriodId, IOException error, boolean fatal);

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

    public void loadError(IOException error, boolean fatal) {
      for (int i = 0; i < listeners.size(); i++) {
        MediaSourceEventListener listener = listeners.get(i);
        handlers.get(i).post(() -> listener.onLoadError(mediaPeriodId, error, fatal));
      }
    }
  }
}
