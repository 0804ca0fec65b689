// Stand-in for ExoPlayer's PlayerMessage (the modified ExoPlayer 2.x the tree is written against):
// a message of a type and payload that a player hands to a target (a renderer), here at once.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public final class PlayerMessage {

  /** Takes the messages sent to it. */
  public interface Target {
    void handleMessage(int messageType, @Nullable Object payload) throws ExoPlaybackException;
  }

  private final Target target;
  private int type;
  @Nullable private Object payload;
  private boolean delivered;

  public PlayerMessage(Target target) {
    this.target = target;
  }

  public PlayerMessage setType(int messageType) {
    this.type = messageType;
    return this;
  }

  public PlayerMessage setPayload(@Nullable Object payload) {
    this.payload = payload;
    return this;
  }

  /** Delivers the message to its target. */
  public PlayerMessage send() {
    try {
      target.handleMessage(type, payload);
    } catch (ExoPlaybackException e) {
      throw new IllegalStateException(e);
    }
    synchronized (this) {
      delivered = true;
      notifyAll();
    }
    return this;
  }

  /** Waits until the message was delivered; true when it was. */
  public synchronized boolean blockUntilDelivered() throws InterruptedException {
    while (!delivered) {
      wait();
    }
    return true;
  }
}
