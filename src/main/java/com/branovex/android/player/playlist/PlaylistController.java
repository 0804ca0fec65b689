package com.branovex.android.player.playlist;

/**
 * Protected constructor: only subclasses and this package can construct it.
 */
public class PlaylistController extends MultiControllerPlaylist {

    protected PlaylistController() {
        super(null);
    }
}
