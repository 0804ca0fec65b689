package unnamed;

import androidx.annotation.NonNull;

import com.branovex.android.player.TrackRendererPlugin;

/**
 * Renders the audio of content protected with a DRM the device supports; clear audio is left to
 * the clear track renderer plugin.
 */
public class AudioTrackRendererPlugin implements TrackRendererPlugin {

    @NonNull
    @Override
    public TrackRendererBuilder getTrackRendererBuilder() {
        return new DrmTrackRendererBuilder(Type.Audio);
    }
}
