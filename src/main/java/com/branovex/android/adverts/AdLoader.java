package com.branovex.android.adverts;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerPlugin;

/**
 * An ad loader that can be obtained from the {@link AdProvider}.
 */
@SuppressWarnings("EmptyMethod")
public interface AdLoader {

    /**
     * Declares no callbacks, but initialize still takes a non-null instance of it.
     */
    interface Listener {
    }

    /**
     * Can return null, so callers check the result before using the container.
     */
    @Nullable
    ViewGroup getAdContainer();

    /**
     * Initialize the ad loader with the player configuration, the plugin and a listener.
     */
    void initialize(@NonNull PlayerConfig config, @NonNull PlayerPlugin plugin, @NonNull Listener listener);

    /**
     * Set the player controller, or {@code null} to clear it.
     */
    void setPlayerController(@Nullable PlayerController controller);

    @SuppressWarnings("EmptyMethod")
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPositionDiscontinuity(int period);

    /**
     * Adjusts the given player position taking the ads into account.
     */
    long adjustPosition(long position);

    /**
     * Returns the ad currently playing or {@code null}.
     */
    @Nullable
    Ad getCurrentAd();

    /**
     * Releases the loader's resources.
     */
    void release();
}
