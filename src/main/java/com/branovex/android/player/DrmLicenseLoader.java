/*
 * Fetches or removes an offline DRM licence on a dedicated HandlerThread and reports the outcome
 * through a Callback. Builder.get requires a DRM configuration with an offline id, guesses the
 * content type when it is -1, and picks the first player plugin that supports that DRM. The
 * constructor starts the thread and registers a player listener that forwards errors and asks the
 * thread to quit. Message 1 runs fetchLicense and message 2 runs removeLicense; both release the
 * controller and post message 0, which stops the thread, so one loader serves one operation.
 */
package com.branovex.android.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmInitDataContainer;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.InternalSourceSelector;

import java.util.Objects;

import unnamed.DrmSessionManager2;
import unnamed.DrmTrackRendererBuilder;

public class DrmLicenseLoader {

    /**
     * onLicenseLoaded, onLicenseRemoved and the onError calls made from fetchLicense and
     * removeLicense all run on the loader thread.
     */
    public interface Callback {
        void onLicenseLoaded();

        void onLicenseRemoved();

        void onError(BranovexPlayerException e);
    }

    public class LoaderMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                // Code 0 stops the looper, and messages still queued behind it are not delivered.
                case 0: {
                    // Quit
                    handlerThread.quit();
                    return true;
                }
                // Codes 1 and 2 run the fetch or the removal on the loader thread, and each ends
                // by posting code 0.
                case 1: {
                    // Fetch
                    fetchLicense();
                    return true;
                }
                case 2: {
                    // Remove
                    removeLicense();
                    return true;
                }
            }

            // Unknown codes return false, which leaves the message to Handler's own handleMessage.
            return false;
        }
    }

    public final Handler handler;
    public final PlayerController controller;
    public final Callback callback;
    public final PlayerPlugin plugin;
    public final boolean offlineEnabled;
    @Nullable
    public final String url;
    /**
     * Started in the constructor and stopped by message 0.
     */
    public HandlerThread handlerThread;
    public final ManifestModifier manifestModifier;

    @NonNull
    public final InternalSourceSelector.Factory sourceSelectorFactory;

    public final void postQuitMessage() {
           // Called from the loader thread and from the player error listener; the quit itself
           // always runs on the loader thread.
           handler.obtainMessage(0).sendToTarget();
    }

    public final void fetchLicense() {
        try {
            DrmInitData data = null;
            DrmInitData drm2Data = null;
            // A plugin may return no provider, and then fetchLicenses is called with both init
            // data values null.
            PlayerPlugin.DrmInitDataProvider drmInitDataProvider = plugin.createDrmInitDataProvider(manifestModifier);
            if (drmInitDataProvider != null) {
                final DrmInitDataContainer initData = drmInitDataProvider.createInitData(url, offlineEnabled, controller.getDataSourceFactory(), sourceSelectorFactory);
                data = initData.drmInitData;
                drm2Data = initData.secondaryDrmInitData;
            }
            controller.fetchLicenses(data, drm2Data);

            // Runs only after fetchLicenses returns; an Exception thrown by this callback is
            // caught below and also reported through onError.
            callback.onLicenseLoaded();
        } catch (BranovexPlayerException e) {
            callback.onError(e);
        } catch(Exception e) {
            // Other exceptions are wrapped with codes 2 and 19. BranovexPlayerException reaches
            // the callback unchanged.
            callback.onError(new BranovexPlayerException(2, 19, "Error while fetching license", e));
        } finally {
            // Runs on success and on every error, so each fetch leaves the controller released and
            // the thread quitting.
            controller.release();
            postQuitMessage();
        }
    }

    public final void removeLicense() {
        try {
            // Unlike in fetchLicense, every failure here, BranovexPlayerException included, is
            // wrapped with codes 2 and 19.
            controller.removeLicenses();

            callback.onLicenseRemoved();
        } catch(Exception e) {
            callback.onError(new BranovexPlayerException(2, 19, "Error while removing license", e));
        } finally {
            // Hand over to main thread
            controller.release();
            postQuitMessage();
        }
    }

    public DrmLicenseLoader(@NonNull final PlayerPlugin plugin, @NonNull final PlayerController controller, @Nullable final String url, boolean offlineEnabled, @NonNull final DrmConfiguration drmConfiguration, final @NonNull Callback callback, @Nullable final ManifestModifier manifestModifier, @Nullable final InternalSourceSelector.Factory sourceSelectorFactory) {
        this.plugin = plugin;
        this.controller = controller;
        this.url = url;
        this.offlineEnabled = offlineEnabled;
        this.callback = callback;
        // The controller's licence manager for the configuration's DRM, of no track type: it takes the
        // video and the audio init data alike and holds the one licence kept under the offline id.
        try {
            new DrmSessionManager2(DrmTrackRendererBuilder.getSchemeUuid(drmConfiguration.getDrm()), controller,
                    drmConfiguration, null, null);
        } catch (UnsupportedDrmException e) {
            // An unsupported scheme fails construction here, before the loader thread is started.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        this.handlerThread = new HandlerThread("license-loader");
        this.handlerThread.start();
        // getLooper needs the thread already started, so start must come first; the Handler then
        // delivers messages to LoaderMessageHandler on that thread.
        this.handler = new android.os.Handler(handlerThread.getLooper(), new LoaderMessageHandler());
        this.manifestModifier = manifestModifier;
        if (sourceSelectorFactory != null) {
            this.sourceSelectorFactory = sourceSelectorFactory;
        } else {
            // A null factory falls back to the SDK-wide one.
            this.sourceSelectorFactory = PlayerSDK.sourceSelectorFactory;
        }

        // Forward player errors to the callback and stop the loader thread
        controller.addPlayerListener(new AbstractPlayerListener() {
            @Override
            public void onError(@NonNull BranovexPlayerException e) {
                callback.onError(e);
                postQuitMessage();
            }
        });
    }

    /**
     * Builder for {@link DrmLicenseLoader} instances.
     */
    public static class Builder {
        public PlayerController controller;
        public Callback callback;
        @Nullable
        public String url;
        /**
         * As an int field this starts at 0, so the content type is guessed from the url only when
         * a caller sets -1.
         */
        public int contentType;
        public DrmConfiguration drmConfiguration;
        public boolean offlineEnabled;
        public ManifestModifier manifestModifier;
        @Nullable
        public InternalSourceSelector.Factory sourceSelectorFactory;

        /**
         * Get a new DrmLicenseLoader based on this builder
         *
         * @return the DrmLicenseLoader
         * @throws IllegalArgumentException if there are insufficient or incompatible settings configured
         * @throws NullPointerException If any required setting is missing
         */
        public @NonNull
        DrmLicenseLoader get() throws IllegalArgumentException, NullPointerException {
            // Fails with NullPointerException and this message when no configuration was set.
            Objects.requireNonNull(drmConfiguration, "No DRM configuration specified");
            if (drmConfiguration.offlineId == null) {
                throw new IllegalArgumentException("No offline ID specified in DRM configuration");
            }

            if (contentType == -1) {
                contentType = PlayerConfig.guessContentType(url);
            }

            // Select plugin
            PlayerPlugin selectedPlugin = selectPlugin(contentType, drmConfiguration);
            if (selectedPlugin == null) {
                throw new IllegalArgumentException("No plugin found for " +
                        " DRM configuration = " + drmConfiguration + ", " +
                        "URL content = " + url + ", " +
                        "content type = "+contentType);
            }

            // controller and callback are not checked here. A null controller fails in the
            // constructor when its licence manager is created.
            return new DrmLicenseLoader(selectedPlugin, controller, url, offlineEnabled, drmConfiguration, callback, manifestModifier, sourceSelectorFactory);
        }
    }

    /**
     * Returns the first plugin from PlayerSDK.getPlayerPlugins whose supportsDrm accepts the type
     * and configuration, so iteration order decides between several matches, and returns null when
     * none does.
     */
    @Nullable
    public static PlayerPlugin selectPlugin(int contentType, @Nullable DrmConfiguration drmConfiguration) {
        Iterable<PlayerPlugin> playerPlugins = PlayerSDK.getPlayerPlugins();

        PlayerPlugin selectedPlugin = null;
        for (PlayerPlugin plugin : playerPlugins) {
            if (plugin.supportsDrm(contentType, drmConfiguration)) {
                selectedPlugin = plugin;
                break;
            }
        }
        return selectedPlugin;
    }

}
