// Stand-in for ExoPlayer's audio.AudioRendererEventListener (the modified ExoPlayer 2.x the tree
// is written against): told of an audio renderer's events.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface AudioRendererEventListener {

  default void onAudioEnabled(DecoderCounters counters) {}

  default void onAudioSessionId(int audioSessionId) {}

  default void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
      long initializationDurationMs) {}

  default void onAudioInputFormatChanged(Format format) {}

  default void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

  default void onAudioDisabled(DecoderCounters counters) {}
}
