/*
 * Decides whether this builder handles a renderer type and DRM configuration, and builds its DRM
 * session manager. The DRM is picked by renderer type: audio uses the configuration's audio DRM,
 * others its main DRM. supports accepts only when that DRM maps to a known scheme UUID and the
 * device supports it, and createDrmSessionManager builds the manager for that same UUID.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.SdkConsts;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.HashMap;
import java.util.UUID;

/**
 * The default builder of one renderer type (audio or video) for content protected with a
 * Widevine, PlayReady or Wiseplay DRM that the device supports; the renderer's DRM sessions come
 * from a DrmSessionManager2 for that type's DRM.
 */
public class DrmTrackRendererBuilder extends BaseTrackRendererBuilder {

    @NonNull
    public final TrackRendererPlugin.Type type;

    public DrmTrackRendererBuilder(@NonNull TrackRendererPlugin.Type type) {
        this.type = type;
    }

    /**
     * Returns a scheme UUID for the three listed DRMs and null for any other value, including
     * null, which makes supports return false.
     */
    @Nullable
    public static UUID getSchemeUuid(@Nullable Drm drm) {
        if (drm == Drm.Widevine) {
            return SdkConsts.WIDEVINE_UUID;
        } else if (drm == Drm.Playready) {
            return SdkConsts.PLAYREADY_UUID;
        } else if (drm == Drm.Wiseplay) {
            return SdkConsts.CHINADRM_UUID;
        }
        return null;
    }

    /**
     * Audio renderers read the configuration's audio DRM and every other type its main DRM, so
     * audio and video can use different DRMs.
     */
    @Nullable
    public final Drm getDrm(@NonNull DrmConfiguration drmConfiguration) {
        return type == TrackRendererPlugin.Type.Audio ? drmConfiguration.getAudioDrm() : drmConfiguration.getDrm();
    }

    @Override
    public boolean supports(@NonNull TrackRendererPlugin.Type rendererType, @Nullable DrmConfiguration drmConfiguration) {
        // A builder answers only for the renderer type it was made for.
        if (rendererType != type || drmConfiguration == null) {
            return false;
        }
        Drm drm = getDrm(drmConfiguration);
        // The scheme must be known here and supported on the device; a known DRM the device lacks
        // is refused.
        return getSchemeUuid(drm) != null && DrmUtils.isDrmSupported(drm);
    }

    @Override
    public boolean supportsCas(@NonNull TrackRendererPlugin.Type rendererType, @Nullable CasConfiguration casConfiguration) {
        // CAS-protected content is never handled by this builder.
        return false;
    }

    @Nullable
    @Override
    public TrackRendererPlugin.TrackRendererContainer createTrackRendererContainer(@NonNull TrackRendererPlugin.Type mediaType,
            @NonNull PlayerController player, @Nullable CasConfiguration casConfiguration) {
        return null;
    }

    @Override
    public DrmSessionManager createDrmSessionManager(@NonNull PlayerController player,
            @Nullable DrmConfiguration drmConfiguration, TrackRendererPlugin.Type mediaType) throws BranovexPlayerException {
        Drm drm = getDrm(drmConfiguration);
        try {
            // The scheme comes from the same DRM that supports checked, and the manager starts
            // with an empty map of extra headers.
            return new DrmSessionManager2(getSchemeUuid(drm), player, drmConfiguration, new HashMap<String, String>(),
                    mediaType);
        } catch (UnsupportedDrmException e) {
            // The library's unsupported-DRM error becomes a player exception that names the DRM
            // and keeps the cause.
            throw new BranovexPlayerException(2, 9, "DRM " + drm + " is not supported: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
