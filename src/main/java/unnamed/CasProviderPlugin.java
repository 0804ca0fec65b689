/*
 * Claims only DRM system 4. For it, the plugin builds an IPTV media source from the content URL
 * and one CAS renderer container each for video, audio and subtitles. The renderers' CAS
 * configuration comes from the player's config, not from the DRM configuration the player passes
 * in, and no DRM init data provider is offered.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.network.UserAgent;
import com.branovex.android.player.BasePlayerModelBuilder;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.player.ManifestModifier;
import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerPlugin;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.iptv.IptvDataSourceFactory;
import com.google.android.exoplayer2.source.iptv.IptvMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays IPTV content (RTP/UDP, content type 4) with the renderers that the track renderer plugins
 * build for the playback's CAS configuration. A caller may register a device's own IPTV plugin,
 * which then comes first.
 */
public class CasProviderPlugin implements PlayerPlugin {

    @NonNull
    public final BasePlayerModelBuilder modelBuilder = new BasePlayerModelBuilder();

    @Override
    public boolean supportsDrm(int drmSystem, @Nullable DrmConfiguration config) {
        // The DRM configuration is ignored; only the system number decides.
        return drmSystem == 4;
    }

    @NonNull
    @Override
    public MediaSource createMediaSource(@NonNull PlayerConfig config, @NonNull PlayerController controller) {
        IptvDataSourceFactory dataSourceFactory = new IptvDataSourceFactory(controller.getContext(),
                new UserAgent().toString(), null, null, 0);
        // The content URL is parsed from the config unchanged, and the live preference follows
        // config.live.
        return new IptvMediaSource.Factory(dataSourceFactory).setPreferLive(config.live)
                .createMediaSource(Uri.parse(config.contentUrl));
    }

    @NonNull
    @Override
    public List<TrackRendererPlugin.TrackRendererContainer> createTrackRenderers(@NonNull PlayerController controller,
            @Nullable DrmConfiguration drmConfiguration) throws BranovexPlayerException {
        PlayerConfig config = controller.getPlayerConfig();
        // With no player config, the containers are requested with a null CAS configuration.
        CasConfiguration casConfiguration = config != null ? config.casConfiguration : null;
        List<TrackRendererPlugin.TrackRendererContainer> renderers = new ArrayList<>();
        // The list always holds three entries, in the order video, audio, subtitle, each built by
        // the shared modelBuilder.
        renderers.add(modelBuilder.createCasContainer(controller, casConfiguration, TrackRendererPlugin.Type.Video));
        renderers.add(modelBuilder.createCasContainer(controller, casConfiguration, TrackRendererPlugin.Type.Audio));
        renderers.add(modelBuilder.createCasContainer(controller, casConfiguration, TrackRendererPlugin.Type.Subtitle));
        return renderers;
    }

    @Nullable
    @Override
    public DrmInitDataProvider createDrmInitDataProvider(ManifestModifier modifier) {
        // Returning null means this plugin supplies no DRM init data for manifests.
        return null;
    }
}
