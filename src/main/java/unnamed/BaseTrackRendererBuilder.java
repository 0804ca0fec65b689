/*
 * Maps the SDK's renderer builder calls onto three abstract hooks. supports decides whether a
 * renderer type and DRM configuration are handled, createTrackRendererContainer serves CAS
 * requests, and createDrmSessionManager supplies the session manager for DRM requests.
 * createDrmRenderer combines the first and last hooks to build a MediaCodec audio renderer or the
 * SDK's extended video renderer, and returns null for anything else.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.AudioCapabilitiesManager;
import com.branovex.android.player.AudioTrackListener;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.player.ExtendedMediaCodecVideoTrackRenderer;
import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.VideoTrackListener;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * A builder of DRM-protected audio and video renderers: a subclass tells which renderer types
 * and DRM configurations it takes and gives the DRM session manager the renderers decrypt with.
 */
public abstract class BaseTrackRendererBuilder implements TrackRendererPlugin.TrackRendererBuilder {

    /**
     * Consulted both by supportsDrm and at the start of createDrmRenderer, so an unsupported pair
     * yields null rather than a renderer.
     */
    public abstract boolean supports(@NonNull TrackRendererPlugin.Type rendererType,
            @Nullable DrmConfiguration drmConfiguration);

    @Nullable
    public abstract TrackRendererPlugin.TrackRendererContainer createTrackRendererContainer(
            @NonNull TrackRendererPlugin.Type mediaType, @NonNull PlayerController player,
            @Nullable CasConfiguration casConfiguration) throws BranovexPlayerException;

    /**
     * Called on every createDrmRenderer call that passes supports, before the renderer type is
     * looked at; an exception here aborts that renderer's creation.
     */
    public abstract DrmSessionManager createDrmSessionManager(@NonNull PlayerController player,
            @Nullable DrmConfiguration drmConfiguration, TrackRendererPlugin.Type mediaType)
            throws BranovexPlayerException;

    @Override
    public boolean supportsDrm(@NonNull TrackRendererPlugin.Type type, @Nullable DrmConfiguration conf) {
        return supports(type, conf);
    }

    @Nullable
    @Override
    public TrackRendererPlugin.TrackRendererContainer createCasRenderer(@NonNull TrackRendererPlugin.Type type,
            @NonNull PlayerController controller, @Nullable CasConfiguration conf) throws BranovexPlayerException {
        // CAS requests bypass supports entirely, so whether they are handled is up to the
        // subclass's createTrackRendererContainer.
        return createTrackRendererContainer(type, controller, conf);
    }

    @Nullable
    @Override
    public TrackRendererPlugin.TrackRendererContainer createDrmRenderer(@NonNull TrackRendererPlugin.Type type,
            @NonNull PlayerController controller, @Nullable DrmConfiguration conf) throws BranovexPlayerException {
        if (!supports(type, conf)) {
            return null;
        }
        Context context = controller.getContext();
        DrmSessionManager drmSessionManager = createDrmSessionManager(controller, conf, type);
        if (type == TrackRendererPlugin.Type.Audio) {
            // The audio renderer decrypts through the session manager, reports events to the
            // player's listeners on the main handler and uses the audio capabilities known for
            // this context; the container's second slot is left null.
            return new TrackRendererPlugin.TrackRendererContainer(new MediaCodecAudioRenderer(context,
                    controller.getMediaCodecSelector(), drmSessionManager, false, controller.getMainHandler(),
                    new AudioTrackListener(controller.getPlayerListeners()),
                    AudioCapabilitiesManager.getInstance(context).getAudioCapabilities()), null);
        }
        if (type == TrackRendererPlugin.Type.Video) {
            PlayerConfig config = controller.getPlayerConfig();
            // Whether the video renderer pushes a black frame on dispose follows the player
            // config, and it is off when there is no config.
            return new TrackRendererPlugin.TrackRendererContainer(new ExtendedMediaCodecVideoTrackRenderer(context,
                    controller.getMediaCodecSelector(), 5000L, drmSessionManager, false, controller.getMainHandler(),
                    new VideoTrackListener(controller.getPlayerListeners()), 50,
                    config != null && config.pushBlackScreenOnDispose), null);
        }
        // Any other type, for example subtitles, gets no renderer from this builder.
        return null;
    }
}
