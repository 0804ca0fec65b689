// Stand-in for the modified ExoPlayer 2.x's AudioFocusManagerProxy (a class of the fork itself):
// the player's audio focus. The device's audio focus is not asked for (a player engine's part); the
// player keeps full volume, and the multiplier listener is told when that changes.
package com.google.android.exoplayer2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioAttributes;

public final class AudioFocusManagerProxy {

  /** Told when the volume multiplier that focus changes apply changes. */
  public interface VolumeMultiplayerListener {
    void setVolumeMultiplier(float volumeMultiplier);
  }

  private final VolumeMultiplayerListener listener;
  private float volumeMultiplier = 1f;

  public AudioFocusManagerProxy(@Nullable Player player, Context context,
      VolumeMultiplayerListener listener, @Nullable AudioAttributes audioAttributes,
      @Nullable AudioFocusCallback callback) {
    this.listener = listener;
  }

  public float getVolumeMultiplier() {
    return volumeMultiplier;
  }

  /** Takes the player's wish to play and its state; the player keeps full volume. */
  public void handleSetPlayWhenReady(boolean playWhenReady, int playbackState) {
    if (volumeMultiplier != 1f) {
      volumeMultiplier = 1f;
      listener.setVolumeMultiplier(volumeMultiplier);
    }
  }

  /** The player stopped: the focus is given up. */
  public void handleStop() {}
}
