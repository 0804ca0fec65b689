/*
 * A PlayerListener base whose overridden callbacks all do nothing, letting a subclass handle only
 * the player events it cares about, such as state, errors, position or video size.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;

import com.branovex.android.player.exceptions.BranovexPlayerException;

public abstract class AbstractPlayerListener implements PlayerListener {
    @Override
    public void onStateChanged(@NonNull PlayerController.State state) {

    }

    @Override
    public void onError(@NonNull BranovexPlayerException error) {

    }

    @Override
    public void onPlaybackPositionChanged(long timeMs) {

    }

    @Override
    public void onSeekTo(long timeMs) {

    }

    @Override
    public void onDurationChanged(long newDurationMillis) {

    }

    @Override
    public void onSeekRangeChanged(long startTimeMs, long endTimeMs) {

    }

    @Override
    public void onVideoSizeChanged(int x, int y, float pixelAspectRatio) {

    }

    @Override
    public void onDisplayChanged(DisplayInfo info, boolean alwaysChange) {

    }

    @Override
    public void onFullyBuffered() {

    }

    /**
     * Both error callbacks are empty here, so a subclass must override onFatalErrorOccurred as
     * well as onError to see both kinds of report.
     */
    @Override
    public void onFatalErrorOccurred(@NonNull final BranovexPlayerException error) {

    }

    @Override
    public void onTrackKeyStatusChanged() {
        // do nothing
    }

    @Override
    public void onPlayerModelChanged() {
    }

    @Override
    public void onSpeedChanged(float speed) {

    }
}
