/*
 * Subclass of MultiControllerPlaylist that adds nothing beyond a protected constructor.
 */
package com.branovex.android.player.playlist;

import androidx.annotation.NonNull;

public class PlaylistController extends MultiControllerPlaylist {

    protected PlaylistController(@NonNull Builder builder) {
        super(builder);
    }
}
