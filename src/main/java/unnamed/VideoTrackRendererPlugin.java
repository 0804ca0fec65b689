package unnamed;

import androidx.annotation.NonNull;

import com.branovex.android.player.TrackRendererPlugin;

/**
 * Renders the video of content protected with a DRM the device supports; clear video is left to
 * the clear track renderer plugin.
 */
public class VideoTrackRendererPlugin implements TrackRendererPlugin {

    @NonNull
    @Override
    public TrackRendererBuilder getTrackRendererBuilder() {
        return new DrmTrackRendererBuilder(Type.Video);
    }
}
