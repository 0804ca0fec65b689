package com.branovex.android.player;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.offline.FilterableManifest;

/**
 * DrmInitDataProvider.applyModifier returns whatever modify returns in place of its input.
 */
public interface ManifestModifier<T extends FilterableManifest> {
    /**
     * Modifies the given manifest.
     *
     * @param manifest To modify item
     * @return The modified item
     */
    @NonNull
    T modify(@NonNull T manifest);
}
