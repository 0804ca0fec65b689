// Stand-in for ExoPlayer's audio.AudioCapabilitiesReceiver (the modified ExoPlayer 2.x the tree is
// written against): follows the HDMI audio plug broadcasts and tells its listener when the audio
// capabilities change.
package com.google.android.exoplayer2.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

  /** Told when the capabilities change. */
  public interface Listener {
    void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
  }

  private final Context context;
  private final Listener listener;
  private AudioCapabilities audioCapabilities;

  public AudioCapabilitiesReceiver(Context context, Listener listener) {
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  /** Starts following the broadcasts; returns the current capabilities. */
  public AudioCapabilities register() {
    Intent sticky = context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
          return;
        }
        AudioCapabilities newCapabilities = AudioCapabilities.getCapabilities(intent);
        if (!newCapabilities.equals(audioCapabilities)) {
          audioCapabilities = newCapabilities;
          listener.onAudioCapabilitiesChanged(newCapabilities);
        }
      }
    }, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    audioCapabilities = AudioCapabilities.getCapabilities(sticky);
    return audioCapabilities;
  }
}
