/*
 * Hooks that take a player configuration or a DRM configuration and return a possibly null result
 * of the same type.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;

public interface ConfigurationProvider {

    @Nullable
    PlayerConfig applyPlayerConfig(@NonNull PlayerConfig config);

    @Nullable
    DrmConfiguration applyDrmConfiguration(@NonNull DrmConfiguration name);
}
