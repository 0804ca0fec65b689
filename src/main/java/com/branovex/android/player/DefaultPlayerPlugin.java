/*
 * Plugin that, once registered, installs the bundled pieces into PlayerSDK: track renderer plugins
 * for clear, text, audio, video, metadata and subtitle tracks, a subtitles view plugin, a
 * subtitles preview builder, and DRM and CAS player plugins.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.Plugin;
import com.branovex.android.subtitles.ExoSubtitlesPreviewBuilder;
import com.branovex.android.views.SubtitlesViewComponent;
import com.branovex.sdk.R;
import com.google.android.exoplayer2.ui.SubtitleView;

import unnamed.AudioTrackRendererPlugin;
import unnamed.CasProviderPlugin;
import unnamed.ClearkeyDrmPlugin;
import unnamed.MetadataRendererPlugin;
import unnamed.PlayReadyDrmPlugin;
import unnamed.TextTrackRendererPlugin;
import unnamed.VideoTrackRendererPlugin;
import unnamed.WidevineDrmPlugin;

/**
 * Register bundled Player plugins
 */
public final class DefaultPlayerPlugin extends Plugin {

    /**
     * Resource id that every SubtitleViewComponent returns from getViewId.
     */
    public static final int subtitleViewId = R.id.presto_exo_subtitle_view;

    @Override
    public void onRegistered() {
        // Track renderer plugins.

        PlayerSDK.registerTrackRendererPlugin(new ClearTrackRendererPlugin());
        PlayerSDK.registerTrackRendererPlugin(new TextTrackRendererPlugin());
        PlayerSDK.registerTrackRendererPlugin(new AudioTrackRendererPlugin());
        PlayerSDK.registerTrackRendererPlugin(new VideoTrackRendererPlugin());
        PlayerSDK.registerTrackRendererPlugin(new MetadataRendererPlugin());
        PlayerSDK.registerTrackRendererPlugin(new ExoSubtitlesRendererPlugin());

        // Player view plugins.

        PlayerSDK.registerPlayerViewPlugin(new DefaultSubtitlesViewPlugin());

        // Subtitles preview builder.
        PlayerSDK.subtitlesPreviewBuilder = new ExoSubtitlesPreviewBuilder();

        // Player plugins.
        PlayerSDK.registerPlayerPlugin(new ClearkeyDrmPlugin());
        PlayerSDK.registerPlayerPlugin(new WidevineDrmPlugin());
        PlayerSDK.registerPlayerPlugin(new PlayReadyDrmPlugin());
        PlayerSDK.registerPlayerPlugin(new CasProviderPlugin());
    }

    public static class DefaultSubtitlesViewPlugin implements PlayerViewPlugin {

        @Nullable
        @Override
        public PlayerViewComponent createComponent() {
            // Each call returns a new component instance; none is shared.
            return new SubtitleViewComponent();
        }

        @Override
        public String toString() {
            return "DefaultSubtitlesViewComponent";
        }
    }

    /**
     * Subtitles component backed by ExoPlayer's SubtitleView: createView builds the view from the
     * player view's context, and onViewAttached adds it to the player view's root view.
     */
    public static class SubtitleViewComponent extends SubtitlesViewComponent<SubtitleView> {

        @Nullable
        @Override
        public Class getComponentClass() {
            // Reports the generic SubtitlesViewComponent base class rather than this subclass.
            return SubtitlesViewComponent.class;
        }

        @Override
        public void onViewAttached(@NonNull PlayerView playerView, @NonNull SubtitleView view) {
            // The view goes into the root view returned by getRootView, not into the PlayerView
            // itself.
            playerView.getRootView().addView(view);
        }

        @Nullable
        @Override
        public SubtitleView createView(@NonNull PlayerView playerView) {
            return new SubtitleView(playerView.getContext());
        }

        @Override
        public int getViewId() {
            return subtitleViewId;
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }
}
