// Stand-in for ExoPlayer's Renderer (the modified ExoPlayer 2.x the tree is written against): a
// renderer of one track type that takes the player's messages (surface, volume). A media player
// engine's renderer decodes no media here.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.SampleStream;

public interface Renderer extends RendererCapabilities, PlayerMessage.Target {

  int MSG_SET_SURFACE = 1;
  int MSG_SET_VOLUME = 2;

  /** The stream the renderer reads from, null while it is not enabled. */
  @Nullable
  SampleStream getStream();
}
