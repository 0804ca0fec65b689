/*
 * Fills a map from DRM to security level using property strings that the platform MediaDrm
 * reports. Each DRM system gets its own MediaDrm instance, which is released after one read.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaDrm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.branovex.android.SdkConsts;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.SecurityLevel;
import com.branovex.utils.Log;

import java.util.UUID;

/**
 * Reads the security levels that the device's DRM systems report: Widevine's "securityLevel"
 * (L1, L2, L3) and PlayReady's "SecurityLevel" (3000 hardware, 2000 software).
 */
@TargetApi(18)
public class MediaDrmSecurityLevels {

    public static void fill(@NonNull SimpleArrayMap<Drm, SecurityLevel> levels) {
        String widevine = readProperty(SdkConsts.WIDEVINE_UUID, "securityLevel");
        // An unknown or missing value leaves the map's entry as it was.
        if ("L1".equals(widevine)) {
            levels.put(Drm.Widevine, SecurityLevel.SECURE_MEDIA_PATH);
        } else if ("L2".equals(widevine)) {
            levels.put(Drm.Widevine, SecurityLevel.ROOT_OF_TRUST);
        } else if ("L3".equals(widevine)) {
            levels.put(Drm.Widevine, SecurityLevel.SOFTWARE);
        }
        String playready = readProperty(SdkConsts.PLAYREADY_UUID, "SecurityLevel");
        // Only the two listed values are mapped.
        if ("3000".equals(playready)) {
            levels.put(Drm.Playready, SecurityLevel.SECURE_MEDIA_PATH);
        } else if ("2000".equals(playready)) {
            levels.put(Drm.Playready, SecurityLevel.SOFTWARE);
        }
    }

    /**
     * The property of the DRM system, or null when the device lacks it or can't tell.
     */
    @Nullable
    public static String readProperty(@NonNull UUID uuid, @NonNull String property) {
        // Checking support first avoids constructing MediaDrm for a scheme the device lacks.
        if (!MediaDrm.isCryptoSchemeSupported(uuid)) {
            return null;
        }
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(uuid);
            return mediaDrm.getPropertyString(property);
        } catch (Exception e) {
            Log.warn("MediaDrmSecurityLevels", "Unable to read " + property + ": " + e.getMessage());
            return null;
        } finally {
            if (mediaDrm != null) {
                // Each instance is released whether or not the read succeeded.
                mediaDrm.release();
            }
        }
    }
}
