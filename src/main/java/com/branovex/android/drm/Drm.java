package com.branovex.android.drm;

/**
 * The DRM systems the SDK can play with. BestAvailable lets DrmUtils pick the best one the device
 * supports.
 */
public enum Drm {
    BestAvailable,
    Widevine,
    Playready,
    Oma,
    Wiseplay,
    Clearkey
}
