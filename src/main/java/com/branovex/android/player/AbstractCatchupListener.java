/*
 * An empty CatchupListener base; subclasses override only the catch-up events they need.
 */
package com.branovex.android.player;

public abstract class AbstractCatchupListener implements CatchupListener {
    @Override
    public void onCatchupTypeChanged(CatchupConfiguration.Type newType) {

    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    @Override
    public void onCatchupEnded() {

    }
}
