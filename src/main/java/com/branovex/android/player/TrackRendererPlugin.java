package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.BaseRenderer;

/**
 * This interface defines a way to plug custom renderers for decoding of specific
 * types of tracks. This can be used for example to implement decoding of tracks using specific
 * CAS handling.
 */
public interface TrackRendererPlugin {

    /**
     * Subtitle and DtsAudio are kinds of their own, so a builder can answer supportsCas or
     * supportsDrm differently for each.
     */
    enum Type {
        Video,
        Audio,
        Subtitle,
        DtsAudio,
        Other
    }

    /**
     * Configuration arguments may be null. The create methods may return null or throw
     * BranovexPlayerException, so a caller has to handle both outcomes.
     */
    interface TrackRendererBuilder {

        /**
         * Is this {@link TrackRendererBuilder} the default one?
         */
        boolean isDefault();

        /**
         * Does this builder supports {@link CasConfiguration} for the given renderer type?
         */
        boolean supportsCas(@NonNull Type type, @Nullable CasConfiguration conf);

        /**
         * Creates a custom renderer for a specific {@link Type} and the given {@link CasConfiguration}.
         */
        @Nullable
        TrackRendererContainer createCasRenderer(@NonNull Type type, @NonNull PlayerController controller, @Nullable CasConfiguration conf) throws BranovexPlayerException;

        /**
         * Does this builder supports {@link DrmConfiguration} for the given renderer type?
         */
        boolean supportsDrm(@NonNull Type type, @Nullable DrmConfiguration conf);

        /**
         * Creates a custom drm renderer for a specific {@link Type} and the given {@link DrmConfiguration}.
         */
        @Nullable
        TrackRendererContainer createDrmRenderer(@NonNull Type type, @NonNull PlayerController controller, @Nullable DrmConfiguration conf) throws BranovexPlayerException;
    }

    /**
     * A container holding the created renderer and track index.
     */
    final class TrackRendererContainer {
        @NonNull
        public final BaseRenderer renderer;
        /**
         * The renderer is required. viewId, the id of the view the renderer draws into, is boxed
         * so that null can stand for no view.
         */
        @Nullable
        public final Integer viewId;

        public TrackRendererContainer(@NonNull BaseRenderer renderer, @Nullable Integer viewId) {
            this.renderer = renderer;
            this.viewId = viewId;
        }
    }

    /**
     * Returns a {@link TrackRendererBuilder} to create custom renderers.
     */
    @NonNull
    TrackRendererBuilder getTrackRendererBuilder();

}
