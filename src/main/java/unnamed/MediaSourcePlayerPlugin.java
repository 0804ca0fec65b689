/*
 * Builds the ExoPlayer media source for a player configuration, along with the renderer list that
 * goes with it. createMediaSource picks a DASH, HLS or extractor factory by content type, using a
 * data source factory from the controller. It then attaches a listener on the controller's main
 * handler that reports video and audio format changes back to the controller. createTrackRenderers
 * asks createContainer for each renderer type, and createContainer hands the lookup to the shared
 * model builder. Subclasses supply the supportsDrm check, and createDrmInitDataProvider returns a
 * DASH provider without looking at the content type.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.BasePlayerModelBuilder;
import com.branovex.android.player.ManifestModifier;
import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerPlugin;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The player plugin that builds the media source of DASH (content type 0), HLS (1) and
 * progressive (3) content, with the renderers that the registered track renderer plugins build
 * for the plugin's DRM: video and audio, which playback needs, then subtitles and metadata where a
 * plugin renders them. The controller hears the source's video and audio format changes. A subclass
 * tells which content and DRM configurations it plays.
 */
public abstract class MediaSourcePlayerPlugin implements PlayerPlugin {

    /**
     * One builder per plugin instance; createContainer passes every renderer lookup to it.
     */
    @NonNull
    public final BasePlayerModelBuilder modelBuilder = new BasePlayerModelBuilder();

    /**
     * Only types 0, 1 and 3 have a case in createMediaSource; any other value, such as 2, gives
     * false here and would hit the default branch there.
     */
    public static boolean isMediaSourceType(int contentType) {
        return contentType == 0 || contentType == 1 || contentType == 3;
    }

    @NonNull
    @Override
    public MediaSource createMediaSource(@NonNull PlayerConfig config, @NonNull final PlayerController controller) {
        Uri uri = Uri.parse(config.contentUrl);
        MediaSource source;
        switch (config.contentType) {
            case 0:
                // DASH and HLS ask the controller for a data source factory with argument 4, while
                // progressive content uses 1; the controller decides what each value selects.
                source = new DashMediaSource.Factory(controller.createDataSourceFactory(4)).createMediaSource(uri);
                break;
            case 1:
                source = new HlsMediaSource.Factory(controller.createDataSourceFactory(4)).createMediaSource(uri);
                break;
            case 3:
                source = new ExtractorMediaSource.Factory(controller.createDataSourceFactory(1)).createMediaSource(uri);
                break;
            default:
                // An unknown content type throws rather than returning null, so the @NonNull
                // result always holds.
                throw new IllegalArgumentException("Unsupported content type: " + config.contentType);
        }
        // The listener is registered with the controller's main handler, so the controller's
        // format callbacks run on that handler's thread.
        source.addEventListener(controller.getMainHandler(), new MediaSourceEventListener() {
            @Override
            public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                    MediaLoadData mediaLoadData) {
                // trackFormat can be null, so both branches check it; formats of text and other
                // track types are ignored.
                Format format = mediaLoadData.trackFormat;
                if (format != null && mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                    controller.onVideoFormatChanged(format, mediaLoadData.trackSelectionReason,
                            mediaLoadData.mediaStartTimeMs);
                } else if (format != null && mediaLoadData.trackType == C.TRACK_TYPE_AUDIO) {
                    controller.onAudioFormatChanged(format, mediaLoadData.trackSelectionReason,
                            mediaLoadData.mediaStartTimeMs);
                }
            }
        });
        return source;
    }

    @NonNull
    @Override
    public List<TrackRendererPlugin.TrackRendererContainer> createTrackRenderers(@NonNull PlayerController controller,
            @Nullable DrmConfiguration drmConfiguration) throws BranovexPlayerException {
        // The list is filled in the order video, audio, subtitle, other.
        List<TrackRendererPlugin.TrackRendererContainer> renderers = new ArrayList<>();
        // Video and audio are not wrapped in try, so a BranovexPlayerException from either
        // propagates and no list is returned.
        renderers.add(createContainer(controller, drmConfiguration, TrackRendererPlugin.Type.Video));
        renderers.add(createContainer(controller, drmConfiguration, TrackRendererPlugin.Type.Audio));
        for (TrackRendererPlugin.Type type : new TrackRendererPlugin.Type[]{TrackRendererPlugin.Type.Subtitle,
                TrackRendererPlugin.Type.Other}) {
            // A missing subtitle or metadata renderer is only logged. For example, if no plugin
            // renders Type.Subtitle for this DRM, the list holds three containers: video, audio
            // and other.
            try {
                renderers.add(createContainer(controller, drmConfiguration, type));
            } catch (BranovexPlayerException e) {
                Log.info("MediaSourcePlayerPlugin", "Playing without " + type + " renderer: " + e.getMessage());
            }
        }
        return renderers;
    }

    /**
     * The renderer of one type, from the track renderer plugin that renders it for the DRM.
     */
    @NonNull
    public TrackRendererPlugin.TrackRendererContainer createContainer(@NonNull PlayerController controller,
            @Nullable DrmConfiguration drmConfiguration, @NonNull TrackRendererPlugin.Type type)
            throws BranovexPlayerException {
        // All selection happens in the model builder; a subclass can override this public method
        // to change where one type's renderer comes from.
        return modelBuilder.createDrmContainer(controller, drmConfiguration, type);
    }

    @Nullable
    @Override
    public DrmInitDataProvider createDrmInitDataProvider(ManifestModifier modifier) {
        // The DASH init data provider is built over the given manifest modifier, whatever content
        // is being played.
        return new DashDrmInitDataProvider(modifier);
    }
}
