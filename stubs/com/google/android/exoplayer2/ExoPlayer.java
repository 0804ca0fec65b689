// Stand-in for ExoPlayer's ExoPlayer (the modified ExoPlayer 2.x the tree is written against): a
// Player that plays a media source.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

  void prepare(MediaSource mediaSource);

  void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

  /** Prepares the last media source again after an error. */
  void retry();

  PlayerMessage createMessage(PlayerMessage.Target target);

  /** The fork's interval of the playback loop while it waits. */
  void setIdleIntervalMs(int idleIntervalMs);
}
