package com.branovex.android.drm;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

/**
 * A DRM session manager that also loads, stores and removes (offline) licences on its own.
 */
public interface DrmLicenseManager<T extends ExoMediaCrypto> extends DrmSessionManager<T> {

    /**
     * Loads the licences for the given init data ahead of playback.
     */
    void acquireLicenses(@Nullable DrmInitData videoData, @Nullable DrmInitData audioData) throws Exception;

    /**
     * Removes the stored offline licence of the configuration.
     */
    void remove() throws Exception;

    /**
     * Releases all sessions and the device DRM.
     */
    void close();

    boolean isSessionSharingEnabled();
}
