/*
 * Registers thumbnail support with the player SDK. It adds a controller plugin that gives each
 * PlayerController a ThumbnailController, a downloadable plugin, and, when withViews is set, a
 * view plugin that adds a DefaultThumbnailView. ThumbnailController acts as the ThumbnailProvider
 * seen by the view and forwards requests to a real provider. That provider is built either from a
 * sideloaded thumbnail track in onConfigure through createProvider, or from the controller's own
 * thumbnail tracks when the player model changes. createProvider picks the JPEG, VTT or BIF
 * provider from the track's declared or inferred type.
 */
package com.branovex.sdk.thumbs;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.Plugin;
import com.branovex.android.downloader.Downloadable;
import com.branovex.android.player.AbstractPlayerListener;
import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerControllerListener;
import com.branovex.android.player.PlayerControllerPlugin;
import com.branovex.android.player.PlayerListener;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.PlayerViewPlugin;
import com.branovex.android.player.models.SideloadedTrack;
import com.branovex.android.player.models.ThumbnailDataTrack;
import com.branovex.android.utils.ViewScanner;
import com.branovex.sdk.R;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ManagedThumbnailProvider;
import unnamed.ThumbnailSource;

/**
 * Plugin root binding of thumbnail support.
 */
public class ThumbsPlugin extends Plugin {
    /**
     * Waves are stored in the order added: segments at least one minute apart, then at least 15
     * seconds apart, then every segment. Iterating them therefore yields coarse coverage before
     * full coverage.
     */
    public static final LoadingStrategy DEFAULT_STRATEGY;
    static {

        LoadingStrategy.Builder strategyBuilder = new LoadingStrategy.Builder();
        strategyBuilder.addTime(1, TimeUnit.MINUTES);
        strategyBuilder.addTime(15, TimeUnit.SECONDS);
        strategyBuilder.addStep(1);
        DEFAULT_STRATEGY = strategyBuilder.get();

        LoadingStrategy.Builder stepBuilder = new LoadingStrategy.Builder();
        stepBuilder.addStep(1);
        stepBuilder.get();
    }

    @IdRes
    public static final int THUMBNAIL_VIEW_ID = R.id.presto_default_thumbnail_view;

    /**
     * Read only in onRegistered, so it must be replaced before the plugin is registered to take
     * effect.
     */
    @NonNull
    public LoadingStrategy strategy = DEFAULT_STRATEGY;
    public final boolean withViews;


    public ThumbsPlugin(boolean withViews) {
        this.withViews = withViews;
    }

    /**
     * Returns null when the type is a number outside 0 to 3. Throws when no type is declared and
     * the file extension gives none.
     */
    @Nullable
    public static ThumbnailProvider createProvider(@NonNull PlayerController player, @NonNull ThumbnailDataTrack track, @NonNull LoadingStrategy loadingStrategy, @Nullable String baseUrl, @Nullable ThumbnailSource segments) {
        String resolvedUrl = track.resolveUrl(baseUrl);
        Uri trackUri = Uri.parse(resolvedUrl);
        // 0 = unknown, 1 = jpg, 2 = vtt, 3 = bif
        int type = track.getSegmentCount();
        if (type == 0) {
            // try to infer from path
            String lastSegment = trackUri.getLastPathSegment().toLowerCase();
            if (lastSegment.endsWith(".bif")) {
                type = 3;
            } else if (lastSegment.endsWith(".vtt")) {
                type = 2;
            } else if (lastSegment.endsWith(".jpg")) {
                type = 1;
            }
        }

        // Without a given source, one is made from the player's data source. A visible track gets
        // a caching wrapper whose flag is true when the track is inactive.
        if (segments == null) {
            ThumbnailSource loader = new DataSourceThumbnailLoader(player.getDataSourceFactory().createDataSource());
            if (track.isVisible()) {
                loader = new CachedThumbnailLoader(loader, !track.isActive());
            }
            segments = loader;
        }
        ThumbnailProvider thumbs = null;
        if (type == 0) {
            throw new IllegalArgumentException("Unable to infer the type of thumbnails from " + resolvedUrl + ". " +
                    "Please specify the ThumbnailData.type explicitly");
        }
        switch (type) {
            case 2:
                thumbs = new VttThumbnailProvider(segments, player, loadingStrategy, trackUri);
                break;
            case 1:
                thumbs = new JpgThumbnailProvider(segments, player, loadingStrategy, resolvedUrl, track.getTotalDuration(), new Point(track.getTileColumns(), track.getTileCount()));
                break;
            case 3:
                thumbs = new BifThumbnailProvider(segments, player, trackUri);
                break;
        }


        return thumbs;
    }

    @Override
    public void onRegistered() {
        // The strategy is captured here, so later changes to the field do not reach controllers.
        PlayerSDK.registerPlayerControllerPlugin(new ControllerPlugin(strategy));
        PlayerSDK.registerDownloadablePlugin(new ThumbnailDownloadable());
        if (withViews) {
            PlayerSDK.registerPlayerViewPlugin(new ViewPlugin());
        }
    }

    @Override
    public String getId() {
        return "thumbnails";
    }

    public static class ControllerPlugin implements PlayerControllerPlugin {

        @NonNull
        public final LoadingStrategy strategy;

        public ControllerPlugin(@NonNull LoadingStrategy strategy) {
            this.strategy = strategy;
        }

        @Nullable
        @Override
        public Component createComponent(PlayerController playerController) {
            return new ThumbnailController(playerController, strategy);
        }
    }

    /**
     * Registered as the ThumbnailProvider component. Views talk to it, and it forwards to
     * whichever provider is current, so the provider can change without rewiring the view.
     */
    public static class ThumbnailController implements PlayerControllerPlugin.VisualComponent, ThumbnailProvider, PlayerControllerListener {

        public final @NonNull
        PlayerController controller;
        public final @NonNull LoadingStrategy strategy;
        public DefaultThumbnailView view;
        public ThumbnailProvider provider;
        public final PlayerListener playerListener = new AbstractPlayerListener() {
            @Override
            public void onPlayerModelChanged() {
                refreshProvider();
            }
        };

        /**
         * Builds a managed provider only when none exists and the controller has at least one
         * thumbnail track, so a provider set by onConfigure is kept.
         */
        public final void refreshProvider() {
            if (provider != null) {
                // provider overridden from config
                return;
            }

            if (controller.getThumbnailTracks().size() > 0) {
                ThumbnailSource segments = new DataSourceThumbnailLoader(controller.getDataSourceFactory().createDataSource());
                segments = new CachedThumbnailLoader(segments, false);
                provider = new ManagedThumbnailProvider(segments, controller, strategy);
            }
        }

        /**
         * Subscribes to controller and player events so that model changes can create the
         * provider.
         */
        public ThumbnailController(@NonNull PlayerController playerController, @NonNull LoadingStrategy strategy) {
            this.controller = playerController;
            playerController.addPlayerControllerListener(this);
            playerController.addPlayerListener(playerListener);
            this.strategy = strategy;
            this.view = null;
        }

        @Override
        public void onCreateView(@NonNull PlayerController playerController, @NonNull Bundle payload) {

        }

        @NonNull
        @Override
        public Class getComponentClass() {
            return ThumbnailProvider.class;
        }

        @Override
        public void onControllerReady(@NonNull PlayerController controller) {
            // Clears the provider and stops listening, so later model changes no longer rebuild
            // it.
            this.provider = null;
            controller.removePlayerControllerListener(this);
            controller.removePlayerListener(playerListener);
        }

        @Nullable
        @Override
        public Collection<Pair<Integer, View>> createViews(@NonNull ViewGroup rootViewParent) {
            // Collects existing views with the thumbnail id inside the given parent.
            return ViewScanner.findViewsOfType(rootViewParent, THUMBNAIL_VIEW_ID, DefaultThumbnailView.class);
        }


        @Override
        public void onControllerReleased(PlayerController playerController) {
            this.provider = null;
        }

        @Override
        public void onViewAttached(@NonNull PlayerController playerController) {
            // The cast expects the view with this id to be a DefaultThumbnailView; a null result
            // detaches any previous view.
            setView((DefaultThumbnailView) playerController.getViewById(THUMBNAIL_VIEW_ID));
        }

        @Override
        public void onConfigure(PlayerController playerController, PlayerConfig config) {
            // Only the first sideloaded thumbnail track is used. Its fields are mapped as endTime
            // to tile columns, duration to tile count and startTime to total duration, and the
            // track is then added to the controller.
            List<SideloadedTrack> extTracks = config.sideloadedTracks;
            String baseUrl = config.contentUrl;
            for (SideloadedTrack extTrack : extTracks) {
                if (extTrack.type == SideloadedTrack.Type.THUMBNAIL) {
                    ThumbnailDataTrack data = new ThumbnailDataTrack();
                    data.setUrl(extTrack.url);
                    data.setTileColumns((int) extTrack.endTime);
                    data.setTileCount((int) extTrack.duration);
                    data.setTotalDuration(extTrack.startTime);
                    data.setReady(true);
                    provider = createProvider(playerController, data, this.strategy, baseUrl, null);
                    // inject it
                    playerController.addThumbnailTrack(data);
                    break;
                }
            }
        }

        @Override
        public void request(long positionUs, ThumbnailProvider.Callback callback, int hints) {
            // Read into a local once, so a reset on another thread between the check and the call
            // cannot cause a null dereference.
            ThumbnailProvider provider = this.provider;
            if (provider != null) {
                provider.request(positionUs, callback, hints);
            }

        }

        public final void setView(DefaultThumbnailView view) {

            // Setting the same view again does nothing. Otherwise the old view is unhooked before
            // the new one is hooked, so the previous view stops routing requests here.
            if (view == this.view) {
                return;
            }

            if (this.view != null) {
                this.view.setThumbnailProvider(null);
            }
            this.view = view;
            if (this.view != null) {
                this.view.setThumbnailProvider(this);
            }
        }
    }

    public static class ViewPlugin implements PlayerViewPlugin {

        public ViewPlugin() {
        }

        @Nullable
        @Override
        public PlayerViewComponent createComponent() {
            return new ThumbnailViewComponent();
        }
    }

    public static class ThumbnailViewComponent extends PlayerViewPlugin.SingleViewPlayerViewComponent<DefaultThumbnailView> {

        @Override
        public int getViewId() {
            return THUMBNAIL_VIEW_ID;
        }

        @Override
        public void onViewAttached(@NonNull PlayerView playerView, @NonNull DefaultThumbnailView view) {
            // Adds the created view to the player view's root so it is laid out with the player's
            // other views.
            playerView.getRootView().addView(view);
        }

        @Nullable
        @Override
        public DefaultThumbnailView createView(@NonNull PlayerView playerView) {
            return new DefaultThumbnailView(playerView.getContext());
        }

        @Override
        public int getPriority() {
            // above default controls
            return 100;
        }
    }


    /**
     * Registered in onRegistered but declares no members of its own.
     */
    public static class ThumbnailDownloadable implements Downloadable {

        public ThumbnailDownloadable() {
        }

    }
}
