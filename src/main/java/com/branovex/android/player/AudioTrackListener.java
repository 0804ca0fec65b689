/*
 * Bridges ExoPlayer audio renderer events to the SDK's PlayerListeners. Each callback forwards its
 * arguments unchanged to the matching notify method, so the events reach application code in the
 * shape of AudioRendererListener.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public class AudioTrackListener implements  AudioRendererEventListener, MediaTrackEventListener {

    /**
     * The listener set that receives every forwarded audio event.
     */
    @NonNull
    public final PlayerListeners listeners;

    public AudioTrackListener(@NonNull PlayerListeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        listeners.notifyAudioSessionId(audioSessionId);
    }

    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {
        listeners.notifyAudioDisabled(decoderCounters);
    }

    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {
        listeners.notifyAudioEnabled(decoderCounters);
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        listeners.notifyAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        listeners.notifyAudioInputFormatChanged(format);
    }

    /**
     * ExoPlayer reports a sink underrun; it is forwarded as notifyAudioUnderrun with the same
     * three values in the same order.
     */
    @Override
    public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        listeners.notifyAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }
}
