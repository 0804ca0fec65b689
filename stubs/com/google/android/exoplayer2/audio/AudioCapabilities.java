// Stand-in for ExoPlayer's audio.AudioCapabilities (the modified ExoPlayer 2.x the tree is written
// against): the encodings and channel count the audio output (an HDMI sink) takes.
package com.google.android.exoplayer2.audio;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class AudioCapabilities {

  public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES =
      new AudioCapabilities(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 2);

  private final int[] supportedEncodings;
  private final int maxChannelCount;

  AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
    this.supportedEncodings = supportedEncodings.clone();
    Arrays.sort(this.supportedEncodings);
    this.maxChannelCount = maxChannelCount;
  }

  /** The capabilities an HDMI audio plug intent tells of; the default where none is plugged. */
  static AudioCapabilities getCapabilities(@Nullable Intent intent) {
    if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
      return DEFAULT_AUDIO_CAPABILITIES;
    }
    int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
    return new AudioCapabilities(encodings == null ? new int[0] : encodings,
        intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
  }

  @Override
  public boolean equals(@Nullable Object other) {
    return other instanceof AudioCapabilities
        && Arrays.equals(supportedEncodings, ((AudioCapabilities) other).supportedEncodings)
        && maxChannelCount == ((AudioCapabilities) other).maxChannelCount;
  }

  @Override
  public int hashCode() {
    return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
  }
}
