/*
 * Declares the callbacks of video renderer activity: dropped frames, input format changes, the
 * first rendered frame, decoder setup timings, and enable or disable with their decoder counters.
 */
package com.branovex.android.player;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Receives the events of the video renderer.
 */
public interface VideoRendererListener {

    void onDroppedFrames(int droppedFrames, long elapsedMs);

    void onVideoInputFormatChanged(Format format);

    void onRenderedFirstFrame(Surface surface);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDisabled(DecoderCounters counters);

    void onVideoEnabled(DecoderCounters counters);
}
