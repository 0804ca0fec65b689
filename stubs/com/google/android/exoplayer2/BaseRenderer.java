// Stand-in for ExoPlayer's BaseRenderer (the modified ExoPlayer 2.x the tree is written against):
// the base of the renderers, holding the track type it renders. A player engine's renderer reads
// no stream here: it is never enabled, and it takes the player's messages without acting on them.
// The fork's RendererStreamException tells which track type's stream failed.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.SampleStream;

public abstract class BaseRenderer implements Renderer {

  private final int trackType;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
  }

  @Override
  public final int getTrackType() {
    return trackType;
  }

  @Nullable
  @Override
  public final SampleStream getStream() {
    return null;
  }

  @Override
  public void handleMessage(int messageType, @Nullable Object payload) throws ExoPlaybackException {}

  /** An error of a renderer's sample stream, with the track type of that renderer. */
  public static final class RendererStreamException extends Exception {

    public final int trackType;

    public RendererStreamException(int trackType, Throwable cause) {
      super(cause);
      this.trackType = trackType;
    }
  }
}
