/*
 * Supplies empty bodies for every VideoRendererListener callback, so a subclass overrides only the
 * events it handles. A listener built on it stays valid when it handles none of the decoder,
 * format or frame events.
 */
package com.branovex.android.player;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * A {@link VideoRendererListener} that ignores every event; override the ones of interest.
 */
public abstract class AbstractVideoRendererListener implements VideoRendererListener {
    @Override
    public void onDroppedFrames(int droppedFrames, long elapsedMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }
}
