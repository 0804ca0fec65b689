/*
 * An empty PlayerControllerListener base; subclasses override only the ready or released callback
 * they need.
 */
package com.branovex.android.player;

public abstract class AbstractPlayerControllerListener implements PlayerControllerListener {
    @Override
    public void onControllerReady(PlayerController controller) {

    }

    @Override
    public void onControllerReleased(PlayerController controller) {

    }
}
