package com.branovex.android.player;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The playlist interface.
 */
public interface Playlist {

    /**
     * Get the list of PlayerConfigs for this Playlist.
     */
    List<PlayerConfig> getPlaylist();

    /**
     * Get the currently selected PlayerConfig, or null if there is none.
     */
    @Nullable
    PlayerConfig getCurrentItem();

}
