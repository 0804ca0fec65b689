package com.branovex.android.adverts;

/**
 * Lets the player ask whether the ad is playing; position updates arrive through Listener.
 */
public interface AdInterface {
    interface Listener {
        /**
         * Called with the current playback position of the ad.
         *
         * @param playbackPositionUs Current playback position of the ad.
         */
        void onPositionChanged(long playbackPositionUs);
    }

    /**
     * @return {@code true} if the ad is playing.
     */
    boolean isPlaying();
}
