// Stand-in for ExoPlayer's Renderer (the modified ExoPlayer 2.x the tree is written against): a
// renderer of one track type that takes the player's messages (surface, volume), the format of its
// selected track, and whether the player renders (READY). A media player engine's renderer decodes
// no media here.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.SampleStream;

public interface Renderer extends RendererCapabilities, PlayerMessage.Target {

  int MSG_SET_SURFACE = 1;
  int MSG_SET_VOLUME = 2;

  /** The stream the renderer reads from, null while it is not enabled. */
  @Nullable
  SampleStream getStream();

  /** Plays the format from now on; null when no track of its type is selected. */
  default void enable(@Nullable Format format) {}

  /** Whether it can play its format now; throws what keeps it from ever playing it. */
  default boolean isReady() throws ExoPlaybackException {
    return true;
  }

  /** Whether the player renders (it is READY, playing or paused). */
  default void setRendering(boolean rendering) {}
}
