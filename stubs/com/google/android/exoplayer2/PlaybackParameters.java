// Stand-in for ExoPlayer's PlaybackParameters (the modified ExoPlayer 2.x the tree is written
// against): the playback speed, and the fork's pitch, silence skipping and playback mode with its
// value.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

  public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

  public final float speed;
  public final float pitch;
  public final boolean skipSilence;
  public final int mode;
  public final float value;

  public PlaybackParameters(float speed) {
    this(speed, 1f, false, 0, 0f);
  }

  public PlaybackParameters(float speed, float pitch, boolean skipSilence, int mode, float value) {
    this.speed = speed;
    this.pitch = pitch;
    this.skipSilence = skipSilence;
    this.mode = mode;
    this.value = value;
  }
}
