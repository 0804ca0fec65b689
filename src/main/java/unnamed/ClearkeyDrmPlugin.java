/*
 * Accepts media-source content that has no DRM configuration or a Clearkey one. For each renderer
 * type it first asks the Clearkey builder for a container, and falls back to the superclass when
 * the builder declines or gives none.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.ClearkeyTrackRendererBuilder;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.exceptions.BranovexPlayerException;

/**
 * Plays clear content and content protected with Clearkey, whose audio and video renderers the
 * Clearkey builder makes.
 */
public class ClearkeyDrmPlugin extends MediaSourcePlayerPlugin {

    @NonNull
    public final ClearkeyTrackRendererBuilder clearkeyBuilder = new ClearkeyTrackRendererBuilder();

    @Override
    public boolean supportsDrm(int drmSystem, @Nullable DrmConfiguration config) {
        // A media-source type with any other DRM is refused, and a drmSystem that is not a
        // media-source type is refused whatever the configuration.
        return isMediaSourceType(drmSystem) && (config == null || config.getDrm() == Drm.Clearkey);
    }

    @NonNull
    @Override
    public TrackRendererPlugin.TrackRendererContainer createContainer(@NonNull PlayerController controller,
            @Nullable DrmConfiguration drmConfiguration, @NonNull TrackRendererPlugin.Type type)
            throws BranovexPlayerException {
        if (clearkeyBuilder.supportsDrm(type, drmConfiguration)) {
            TrackRendererPlugin.TrackRendererContainer container =
                    clearkeyBuilder.createDrmRenderer(type, controller, drmConfiguration);
            if (container != null) {
                return container;
            }
        }
        // Also reached for renderer types that the Clearkey builder does not support.
        return super.createContainer(controller, drmConfiguration, type);
    }
}
