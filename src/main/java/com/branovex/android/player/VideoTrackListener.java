/*
 * Adapts ExoPlayer's video renderer callbacks to the player's listener hub. Each callback passes
 * its arguments straight on to the matching notify method of the PlayerListeners given at
 * construction. It keeps no state of its own and filters nothing, so events reach listeners in the
 * order, and on the thread, that the renderer reports them.
 */
package com.branovex.android.player;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Passes video renderer events up to the player listeners.
 */
public class VideoTrackListener implements VideoRendererEventListener, MediaTrackEventListener {

    /**
     * Shared hub that receives every forwarded event; fixed at construction.
     */
    @NonNull
    public final PlayerListeners playerListeners;

    public VideoTrackListener(@NonNull PlayerListeners playerListeners) {
        this.playerListeners = playerListeners;
    }

    /**
     * The rotation the renderer has not applied is dropped here; listeners get only width, height
     * and pixel aspect ratio, e.g. 1920, 1080 and 1.0.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        playerListeners.notifyVideoSizeChanged(width, height, pixelWidthHeightRatio);
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        playerListeners.notifyDroppedFrames(count, elapsedMs);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        playerListeners.notifyRenderedFirstFrame(surface);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        playerListeners.notifyVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        playerListeners.notifyVideoDisabled(counters);
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        playerListeners.notifyVideoEnabled(counters);
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        playerListeners.notifyVideoInputFormatChanged(format);
    }

}
