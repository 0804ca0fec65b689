package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmInitDataContainer;
import com.branovex.android.network.DataSourceFactory;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.InternalSourceSelector;

import java.util.List;

/**
 * A plugin reports which DRM system and configuration pairs it supports and builds the media
 * source and renderers. createDrmInitDataProvider may return null.
 */
public interface PlayerPlugin {

    /**
     * Returns whether this player plugin supports a specific drm and system combination
     *
     * @param drmSystem The requested drm system
     * @param config    The requested drm configuration (or null if none is explicitly selected)
     * @return true if this combination of drm system and configuration is supported
     */
    boolean supportsDrm(int drmSystem, @Nullable DrmConfiguration config);

    /**
     * Creates a media source that can be passed to the player.
     *
     * @param config     The media config given to the controller during initialization
     * @param controller The controller instance to which the media source will be bound
     */
    @NonNull
    MediaSource createMediaSource(@NonNull PlayerConfig config, @NonNull PlayerController controller);


    /**
     * Creates the track renderers to be passed into the player.
     *
     * @param controller       The controller which asks for the renderers
     * @param drmConfiguration The drm configuration being used during playback (or null)
     * @return A list of containers with the renderers needed by the player
     */
    @NonNull
    List<TrackRendererPlugin.TrackRendererContainer> createTrackRenderers(@NonNull PlayerController controller,
            @Nullable DrmConfiguration drmConfiguration) throws BranovexPlayerException;


    /**
     * Creates the DrmInitDataProvider of this plugin.
     *
     * @param modifier A manifest modifier or null
     */
    @Nullable
    DrmInitDataProvider createDrmInitDataProvider(ManifestModifier modifier);

    /**
     * This class provides the DRM initialization data to the MediaSource.
     */
    abstract class DrmInitDataProvider<T extends FilterableManifest> {
        /**
         * Null when built with the no-argument constructor or given null. applyModifier then
         * returns manifests unchanged.
         */
        @Nullable
        public final ManifestModifier<T> modifier;

        /**
         * Same as passing null to the other constructor.
         */
        public DrmInitDataProvider() {
            this.modifier = null;
        }

        /**
         * Returns the modifier's result, or the given manifest itself when modifier is null.
         */
        public T applyModifier(T manifest) {
            if (modifier != null) {
                return modifier.modify(manifest);
            }
            return manifest;
        }

        /**
         * The modifier cannot change after construction because the field is final.
         */
        public DrmInitDataProvider(@Nullable ManifestModifier<T> modifier) {
            this.modifier = modifier;
        }

        /**
         * Creates the DRM initialization data which is required
         * to prepare the DRM sessions.
         *
         * @param manifestUrl holds the url that will be downloaded.
         * @param isOffline   true if this a media source for offline storage.
         * @param source      A source to be used to download the manifest (if necessary)
         * @return DrmInitDataContainer containing all necessary data
         * @throws Exception in case anything went wrong
         */
        @NonNull
        public abstract DrmInitDataContainer createInitData(@NonNull String manifestUrl,
                                                            boolean isOffline,
                                                            @NonNull DataSourceFactory source,
                                                            @NonNull InternalSourceSelector.Factory sourceSelectorFactory) throws Exception;
    }
}
