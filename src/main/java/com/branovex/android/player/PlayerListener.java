package com.branovex.android.player;

import androidx.annotation.NonNull;

import com.branovex.android.player.exceptions.BranovexPlayerException;

/**
 * A listener for getting callbacks on changes in the player.
 */
public interface PlayerListener {
    /**
     * A triggered callback for when the state changed.
     */
    void onStateChanged(@NonNull PlayerController.State newState);

    /**
     * A triggered callback for when the media setup is done, so that the player can start playback.
     */
    void onPlayerModelChanged();

    /**
     * A triggered callback for when a non-fatal exception occurred.
     */
    void onError(@NonNull BranovexPlayerException exception);

    /**
     * A triggered callback for when a fatal exception occurred.
     *
     * @param ex exception
     */
    void onFatalErrorOccurred(@NonNull BranovexPlayerException ex);

    /**
     * A triggered callback for when the current playback position changes.
     */
    void onPlaybackPositionChanged(long timeMs);

    /**
     * A triggered callback for when the whole content is fully buffered, or when
     * it is predicted to be able to play through to its end without re-buffering.
     */
    void onFullyBuffered();

    /**
     * A triggered callback for when the player seeks to a new location.
     */
    void onSeekTo(long seekTimeUs);

    /**
     * A triggered callback for when a new video size is available.
     *
     * @param width      - the new video width
     * @param height     - the new video height
     * @param pixelRatio - the pixel ration
     */
    void onVideoSizeChanged(int width, int height, float pixelRatio);

    /**
     * A triggered callback for when a new display is initially selected or changes.
     *
     * @param display The new DisplayInfo object.
     */
    void onDisplayChanged(DisplayInfo display, boolean disconnected);

    /**
     * This method is called by the player, when the DRM key status changed for
     * one or more of the tracks.
     */
    void onTrackKeyStatusChanged();

    /**
     * A triggered callback for when the seek range changes.
     */
    void onSeekRangeChanged(long start, long end);

    /**
     * A triggered callback for when the duration changes.
     */
    void onDurationChanged(long duration);

    /**
     * Called when the playback speed changes
     *
     * @param speed The current playback speed
     */
    void onSpeedChanged(float speed);
}
