// Stand-in for ExoPlayer's source.BaseMediaSource (the modified ExoPlayer 2.x the tree is written
// against): keeps the caller (one) of a prepared source, hands it each timeline, and holds the load
// event listeners.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {

  private final CopyOnWriteArrayList<Handler> eventHandlers = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<MediaSourceEventListener> eventListeners =
      new CopyOnWriteArrayList<>();
  @Nullable private MediaSourceCaller caller;

  protected abstract void prepareSourceInternal(@Nullable TransferListener mediaTransferListener);

  protected abstract void releaseSourceInternal();

  protected final void refreshSourceInfo(Timeline timeline) {
    if (caller != null) {
      caller.onSourceInfoRefreshed(this, timeline);
    }
  }

  protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(
      MediaPeriodId mediaPeriodId) {
    return new MediaSourceEventListener.EventDispatcher(
        mediaPeriodId, eventHandlers, eventListeners);
  }

  @Override
  public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
    eventHandlers.add(handler);
    eventListeners.add(eventListener);
  }

  @Override
  public final void prepareSource(
      MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener) {
    // A second caller replaces the first and the source is prepared again, while ExoPlayer's
    // BaseMediaSource keeps every caller, prepares once and gives a later caller the latest
    // timeline.
    this.caller = caller;
    prepareSourceInternal(mediaTransferListener);
  }

  @Override
  public final void releaseSource(MediaSourceCaller caller) {
    if (this.caller == caller) {
      this.caller = null;
      releaseSourceInternal();
    }
  }
}
