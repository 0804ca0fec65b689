package com.branovex.android.player;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Callbacks from the audio renderer. Timestamps and durations are in milliseconds, and the
 * underrun buffer size is in bytes. AbstractAudioRendererListener supplies empty defaults.
 */
public interface AudioRendererListener {

    /**
     * Called with the audio session id.
     *
     * @param audioSessionId the audio session id.
     */
    void onAudioSessionId(int audioSessionId);

    /**
     * Called when audio is disabled.
     *
     * @param counters the decoder counters.
     */
    void onAudioDisabled(DecoderCounters counters);

    /**
     * Called when audio is enabled.
     *
     * @param counters the decoder counters.
     */
    void onAudioEnabled(DecoderCounters counters);

    /**
     * Called when an audio decoder is initialized.
     *
     * @param decoderName                the decoder name.
     * @param initializedTimestampMs     the time stamp.
     * @param initializationDurationMs   the initialization duration in ms.
     */
    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    /**
     * Called when the audio input format changes.
     *
     * @param format the new format.
     */
    void onAudioInputFormatChanged(Format format);

    /**
     * Called on an audio underrun.
     *
     * @param bufferSize                   size of audio buffer in bytes
     * @param bufferSizeMs                 buffer size in milliseconds
     * @param elapsedSinceLastFeedMs       elapsed time since last audio feed in milliseconds.
     */
    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
}
