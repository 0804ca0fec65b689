// Stand-in for ExoPlayer's util.EventDispatcher (the modified ExoPlayer 2.x the tree is written
// against): listeners, each with the handler it is told on.
package com.google.android.exoplayer2.util;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher<T> {

  /** An event to send to each listener. */
  public interface Event<T> {
    void sendTo(T listener);
  }

  private static final class HandlerAndListener<T> {

    private final Handler handler;
    private final T listener;
    private boolean released;

    HandlerAndListener(Handler handler, T listener) {
      this.handler = handler;
      this.listener = listener;
    }
  }

  private final CopyOnWriteArrayList<HandlerAndListener<T>> listeners = new CopyOnWriteArrayList<>();

  public void addListener(Handler handler, T eventListener) {
    removeListener(eventListener);
    listeners.add(new HandlerAndListener<>(handler, eventListener));
  }

  public void removeListener(T eventListener) {
    for (HandlerAndListener<T> entry : listeners) {
      if (entry.listener == eventListener) {
        entry.released = true;
        listeners.remove(entry);
      }
    }
  }

  public void dispatch(Event<T> event) {
    for (HandlerAndListener<T> entry : listeners) {
      entry.handler.post(() -> {
        if (!entry.released) {
          event.sendTo(entry.listener);
        }
      });
    }
  }
}
