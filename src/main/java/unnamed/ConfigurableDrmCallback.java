package unnamed;

import androidx.annotation.NonNull;

import com.branovex.android.drm.DrmConfiguration;

/**
 * A licence callback that takes a new DRM configuration while its session manager lives (for
 * example, a renewed token).
 */
public interface ConfigurableDrmCallback {

    void updateConfiguration(@NonNull DrmConfiguration configuration);
}
