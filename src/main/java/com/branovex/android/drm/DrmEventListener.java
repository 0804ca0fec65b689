package com.branovex.android.drm;

import androidx.annotation.Nullable;

import com.branovex.android.player.exceptions.DownloadException;

/**
 * Hears about DRM licences and key states of a player controller.
 */
public interface DrmEventListener {

    void onDrmKeysLoaded();

    void onDrmError(int category, int type, @Nullable DownloadException exception);

    void onKeyStatusChanged();

    default void onDrmSessionAcquired() {
    }

    default void onDrmSessionReleased() {
    }
}
