/*
 * Receives one callback when a licence manager is created for a player controller, with its
 * configuration (which may be null), and further callbacks as sessions are acquired for init data,
 * released or closed.
 */
package com.branovex.android.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerController;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Follows the sessions of every DRM licence manager; registered with the PlayerSDK.
 */
public interface DrmLicenseManagerComponent {

    void onManagerCreated(@NonNull DrmLicenseManager<?> manager, @Nullable DrmConfiguration configuration, @NonNull PlayerController controller);

    void onSessionAcquired(@NonNull DrmInitData initData);

    void onSessionReleased(@NonNull DrmSession<?> session);

    void onSessionClosed();
}
