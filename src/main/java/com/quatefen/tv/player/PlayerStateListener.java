/*
 * Receives player state callbacks, with the exception passed on errors.
 */
package com.quatefen.tv.player;

public interface PlayerStateListener {
    public void isPlaying();

    public void isPreparing();

    public void isStopped();

    public void isPlayerError(Exception e);

    public void isFinished();
}
