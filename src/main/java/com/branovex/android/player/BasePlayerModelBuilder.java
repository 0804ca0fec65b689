package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a track renderer builder from the registered plugins for a playback type and a DRM or CAS
 * configuration.
 */
public class BasePlayerModelBuilder {

    @Nullable
    public List<TrackRendererPlugin.TrackRendererBuilder> trackRendererBuilders;

    /**
     * Works like createDrmContainer but for a CAS configuration. It never returns null: it throws
     * if no builder matches or the chosen builder fails.
     */
    public TrackRendererPlugin.TrackRendererContainer createCasContainer(@NonNull PlayerController controller, @Nullable CasConfiguration cfg, @NonNull TrackRendererPlugin.Type type) throws BranovexPlayerException {
        // Fetch the builder
        TrackRendererPlugin.TrackRendererBuilder builder = findCasBuilder(type, cfg);
        TrackRendererPlugin.TrackRendererContainer container = null;
        // Only the single selected builder is tried. There is no fallback to another matching
        // builder.
        if (builder != null) {
            // tell the builder to create a renderers
            try {
                container = builder.createCasRenderer(type, controller, cfg);
            } catch (BranovexPlayerException e) {
                Log.warn("BasePlayerModelBuilder", "Unable to create track renderer for builder " + builder + " with cas configuration " + cfg + ": " + e.getMessage(), e);
            }
        }
        if (container == null) {
            String msg;
            if (cfg == null) {
                msg = "No builder to playback type " + type + " was found!";
            } else {
                msg = "No builder to playback type " + type + " with CAS configuration " + cfg + " was found!";
            }
            throw new BranovexPlayerException(2, 9, msg, null);
        }
        return container;
    }

    /**
     * Returns the appropriate track renderers based on the provided type and drm configuration
     *
     * @param controller The player controller
     * @param cfg  The drm configuration
     * @param type The playback type
     * @return An instance of {@link TrackRendererPlugin.TrackRendererContainer}
     * @throws BranovexPlayerException if no builder could create the track renderers
     */
    @NonNull
    public TrackRendererPlugin.TrackRendererContainer createDrmContainer(@NonNull PlayerController controller, @Nullable DrmConfiguration cfg, TrackRendererPlugin.Type type) throws BranovexPlayerException {
        // Fetch the builder
        TrackRendererPlugin.TrackRendererBuilder builder = findDrmBuilder(type, cfg);
        TrackRendererPlugin.TrackRendererContainer container = null;
        if (builder != null) {
            // tell the builder to create a renderers
            try {
                container = builder.createDrmRenderer(type, controller, cfg);
            } catch (BranovexPlayerException e) {
                Log.warn("BasePlayerModelBuilder", "Unable to create track renderer for builder " + builder + " with drm configuration " + cfg + ": " + e.getMessage(), e);
            }
        }
        if (container == null) {
            String msg;
            if (cfg == null) {
                msg = "No builder to playback type " + type + " was found!";
            } else {
                msg = "No builder to playback type " + type + " with DRM configuration " + cfg + " was found!";
            }
            throw new BranovexPlayerException(2, 9, msg, null);
        }
        return container;
    }

    @Nullable
    public TrackRendererPlugin.TrackRendererBuilder findCasBuilder(TrackRendererPlugin.Type type, @Nullable CasConfiguration cfg) {
        // A matching builder marked default wins over non-default ones, and among equals the last
        // in list order wins. For example, [A default, B, C default] gives C, and [A, B] gives B.
        TrackRendererPlugin.TrackRendererBuilder last = null;
        TrackRendererPlugin.TrackRendererBuilder lastDefault = null;
        for (TrackRendererPlugin.TrackRendererBuilder b : getTrackRendererBuilders()) {
            if (b.supportsCas(type, cfg)) {
                // We either store the last element that is marked as default
                if (b.isDefault()) {
                    lastDefault = b;
                } else {
                    // or the one that is not
                    last = b;
                }
            }
        }
        return lastDefault != null ? lastDefault : last;
    }

    @Nullable
    public TrackRendererPlugin.TrackRendererBuilder findDrmBuilder(TrackRendererPlugin.Type type, @Nullable DrmConfiguration cfg) {
        // Same selection rule as findCasBuilder, using supportsDrm.
        TrackRendererPlugin.TrackRendererBuilder last = null;
        TrackRendererPlugin.TrackRendererBuilder lastDefault = null;

        for (TrackRendererPlugin.TrackRendererBuilder b : getTrackRendererBuilders()) {
            if (b.supportsDrm(type, cfg)) {
                // We either store the last element that is marked as default
                if (b.isDefault()) {
                    lastDefault = b;
                } else {
                    // or the one that is not
                    last = b;
                }
            }
        }
        return lastDefault != null ? lastDefault : last;
    }

    @NonNull
    public List<TrackRendererPlugin.TrackRendererBuilder> getTrackRendererBuilders() {
        // The list is built once, on first use, from the plugins registered at that moment.
        // Plugins registered later are not picked up.
        if (trackRendererBuilders == null) {
            trackRendererBuilders = new ArrayList<>();
            for (TrackRendererPlugin p : PlayerSDK.getTrackRendererPlugins()) {
                trackRendererBuilders.add(p.getTrackRendererBuilder());
            }
        }
        return trackRendererBuilders;
    }
}
