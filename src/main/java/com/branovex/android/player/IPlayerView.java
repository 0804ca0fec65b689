package com.branovex.android.player;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IPlayerView {

    void setVisible(boolean visible);

    /**
     * Accepts null. getPlayerController is declared non-null while findPlayerController may return
     * null, and implementations must keep that split.
     */
    void setPlayerController(@Nullable PlayerController playerController);

    /**
     * Both this and getVideoView must return a non-null group.
     */
    @NonNull
    ViewGroup getRootView();

    /**
     * @return This is the main view, the area where the player view appears.
     */
    @NonNull
    ViewGroup getVideoView();

    /**
     * A {@link PlayerController} needs to be attached to the View via {@link #setPlayerController(PlayerController)}.
     * If you are not sure just call {@link #findPlayerController()} instead.
     *
     * @return The {@link PlayerController} currently attached to this View.
     */
    @NonNull
    PlayerController getPlayerController();

    /**
     * Similar to {@link #getPlayerController()} but returns <code>null</code> if no {@link PlayerController} was found.
     *
     * @return The found {@link PlayerController} currently attached to this View.
     */
    @Nullable
    PlayerController findPlayerController();

    /**
     * Returns the lifecycle delegate. If you use your custom implementation of IPlayerView you should provide your
     * way to manage the delegate properly.
     *
     * @return a non-null instance of the lifecycle handler
     */
    @NonNull
    PlayerViewLifecycleDelegate getLifecycleDelegate();

    void attach();

    void detach();
}
