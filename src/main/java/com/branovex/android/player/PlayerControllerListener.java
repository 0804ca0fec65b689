package com.branovex.android.player;

/**
 * A listener for getting callbacks on change in the player controller.
 *
 */
public interface PlayerControllerListener {
    /**
     * Callback for when a new controller has been created
     *
     * @param controller The newly created controller
     */
    void onControllerReady(PlayerController controller);

    /**
     * Callback for when a controller has been released
     *
     * @param controller The released controller
     */
    void onControllerReleased(PlayerController controller);
}
