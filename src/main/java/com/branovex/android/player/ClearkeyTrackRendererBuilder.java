/*
 * Track renderer builder that claims audio and video tracks protected by Clearkey and hands out
 * one shared Clearkey DRM session manager; it never builds CAS renderers and does not report
 * itself as a default builder.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.player.TrackRendererPlugin.TrackRendererContainer;
import com.branovex.android.player.TrackRendererPlugin.Type;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import unnamed.BaseTrackRendererBuilder;
import unnamed.ClearkeySessionManager;

public class ClearkeyTrackRendererBuilder extends BaseTrackRendererBuilder {

    /**
     * Stays null until the first createDrmSessionManager call sets it, and is reused after that.
     */
    public DrmSessionManager drmSessionManager;

    @Override
    public boolean supports(@NonNull Type rendererType, @Nullable DrmConfiguration drmConfiguration) {
        // Text, metadata and any other type are never claimed, whatever the DRM configuration
        // says.
        if(rendererType == Type.Audio || rendererType == Type.Video) {
            if(drmConfiguration == null) {
                return false;
            }
            // Even a matching configuration is refused when the device reports no Clearkey
            // support.
            boolean drmSupported = DrmUtils.isDrmSupported(Drm.Clearkey);
            if(!drmSupported) {
                return false;
            }
            // Audio is checked against the configuration's audio DRM and video against its main
            // DRM, so a setup with Clearkey video and another audio DRM is claimed for video only.
            return(rendererType == Type.Audio && drmConfiguration.getAudioDrm() == Drm.Clearkey || (rendererType == Type.Video && drmConfiguration.getDrm() == Drm.Clearkey));
        }
        return false;
    }

    @Override
    public boolean supportsCas(@NonNull Type rendererType, @Nullable CasConfiguration casConfiguration) {
        // Clearkey does not support CAS
        return false;
    }

    @Nullable
    @Override
    public TrackRendererContainer createTrackRendererContainer(@NonNull Type mediaType, @NonNull PlayerController player, @Nullable CasConfiguration casConfiguration) throws BranovexPlayerException {
        // Clearkey does not support CAS
        return null;
    }

    @Override
    public DrmSessionManager createDrmSessionManager(@NonNull PlayerController player, @Nullable DrmConfiguration drmConfiguration, Type mediaType) throws BranovexPlayerException {
        // share only one drm session manager
        if(drmSessionManager == null) {
            // Built from the first caller's player and configuration; later calls get this same
            // instance, and their arguments are ignored.
            drmSessionManager = new ClearkeySessionManager(
                    player,
                    drmConfiguration
            );
        }
        return drmSessionManager;

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
