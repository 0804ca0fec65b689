package com.branovex.android.drm;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * The DRM init data of a stream: of its video and, where it differs, of its audio.
 */
public class DrmInitDataContainer {
    @Nullable
    public final DrmInitData drmInitData;
    @Nullable
    public final DrmInitData secondaryDrmInitData;

    public DrmInitDataContainer(@Nullable DrmInitData drmInitData, @Nullable DrmInitData secondaryDrmInitData) {
        this.drmInitData = drmInitData;
        this.secondaryDrmInitData = secondaryDrmInitData;
    }
}
