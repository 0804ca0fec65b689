/*
 * Gives empty bodies to the AudioRendererListener callbacks, so a subclass overrides only the
 * audio events it needs.
 */
package com.branovex.android.player;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public abstract class AbstractAudioRendererListener implements AudioRendererListener {
    @Override
    public void onAudioSessionId(int audioSessionId) {

    }

    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {

    }

    /**
     * The parameters are, in order, the decoder name, the initialization timestamp and the
     * initialization duration.
     */
    @Override
    public void onAudioDecoderInitialized(String s, long l, long l1) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format) {

    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }
}
