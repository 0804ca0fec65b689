/*
 * Accepts only non-null configurations naming Widevine, and only when isMediaSourceType accepts
 * the first argument; everything else is inherited from MediaSourcePlayerPlugin.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;

/**
 * Plays content protected with Widevine.
 */
public class WidevineDrmPlugin extends MediaSourcePlayerPlugin {

    @Override
    public boolean supportsDrm(int drmSystem, @Nullable DrmConfiguration config) {
        return isMediaSourceType(drmSystem) && config != null && config.getDrm() == Drm.Widevine;
    }
}
