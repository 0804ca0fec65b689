/*
 * Holds the process-wide state of the player SDK in static fields: playback tuning values,
 * registered plugins grouped by kind, and the initialization status. init stores the application
 * context, fills in a default key store, connectivity check and track type provider, takes
 * initSemaphore and starts InitThread. That thread loads the native libraries, validates the
 * license, queries DRM support and posts onLicenseLoaded to the main thread. onLicenseLoaded
 * applies device-specific overrides, installs the cookie manager, marks the SDK initialized,
 * releases the semaphore and attaches each plugin. Failures go through onInitError, which resets
 * the state so init can run again, and ensureInitialized lets callers wait up to ten seconds for
 * the outcome.
 */
package com.branovex.android;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.LicenseLoader;
import com.branovex.analytics.Crashlog;
import com.branovex.android.downloader.Downloadable;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmLicenseManagerComponent;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.drm.KeyStore;
import com.branovex.android.drm.SharedPreferencesKeyStore;
import com.branovex.android.network.ConnectivityCheck;
import com.branovex.android.network.DefaultConnectivityCheck;
import com.branovex.android.network.DefaultHttpDataSourceBuilder;
import com.branovex.android.network.HttpDataSourceBuilder;
import com.branovex.android.network.NetworkConfiguration;
import com.branovex.android.network.UserAgent;
import com.branovex.android.player.CLLibraryLoader;
import com.branovex.android.player.DefaultPlayerPlugin;
import com.branovex.android.player.DefaultTrackTypeProvider;
import com.branovex.android.player.PlayerControllerPlugin;
import com.branovex.android.player.PlayerPlugin;
import com.branovex.android.player.PlayerViewPlugin;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.TrackTypeProvider;
import com.branovex.android.player.VideoFilterConfiguration;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.subtitles.SubtitlesPreviewBuilder;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.upstream.InternalSourceSelector;
import com.google.android.exoplayer2.upstream.SequentialSourceSelector;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * All state is static and shared by every player in the process, and the static block below runs
 * on first access to the class, so the default player plugin is registered before any caller can
 * add its own.
 */
public final class PlayerSDK {
    //------------------------------------------------------------------------------------------------------------------
    // Statics
    //------------------------------------------------------------------------------------------------------------------
    public static KeyStore keyStore;
    public static java.security.KeyStore systemKeyStore;
    /**
     * Filled with a DefaultTrackTypeProvider by init only when still null, and cleared by
     * onInitError.
     */
    public static TrackTypeProvider trackTypeProvider;
    @Nullable
    public static SubtitlesPreviewBuilder subtitlesPreviewBuilder;
    @Nullable
    public static ConnectivityCheck connectivityCheck;
    /**
     * Holds the application context rather than the context passed to init; while it is null, init
     * may run and getContext throws.
     */
    public static Context appContext;
    public static boolean pluginsLoaded;
    /**
     * Set only by onLicenseLoaded on the main thread; once true, ensureInitialized returns at
     * once.
     */
    public static boolean initialized;
    public static boolean libraryLoaded;
    /**
     * True from the start of init until onInitError; init uses it to ignore repeated calls and
     * registerPlugin uses it to warn about late registration.
     */
    public static boolean initStarted;
    public static boolean licenseChecked;
    /**
     * Last initialization failure; cleared when init starts a new attempt and rethrown by
     * checkInitError.
     */
    public static Throwable initError;
    public static LicenseLoader licenseLoader;
    public static final List<TrackRendererPlugin> trackRendererPlugins = new ArrayList<>();
    public static final List<PlayerPlugin> playerPlugins = new ArrayList<>();
    public static final List<Downloadable> downloadablePlugins = new ArrayList<>();
    public static final List<PlayerViewPlugin> playerViewPlugins = new ArrayList<>();
    public static final List<PlayerControllerPlugin> playerControllerPlugins = new ArrayList<>();
    /**
     * Keyed by the plugin's runtime class, so it holds at most one instance per class; HashMap
     * order decides the order of onAttached calls.
     */
    public static final Map<Class, Plugin> plugins = new HashMap<>();
    public static final Map<Class, DrmLicenseManagerComponent> drmLicenseManagerComponents = new HashMap<>();
    /**
     * Single permit taken by init before the init thread starts; it is released by onLicenseLoaded
     * on success or by the error paths in init and InitThread, and ensureInitialized waits on it.
     */
    public static final Semaphore initSemaphore;
    public static boolean debugMode;
    public static int hdContentFilter;
    public static int secondaryDisplay;
    public static int retryCount;
    public static boolean adaptiveSwitchingEnabled;
    public static boolean offlineMode;
    public static boolean hardwareDecoding;
    public static Point maxViewport;
    @NonNull
    public static VideoFilterConfiguration videoFilterConfiguration;
    public static boolean secureDecoding;
    public static boolean tunneledPlayback;
    public static boolean audioOffload;
    public static boolean adaptiveTracks;
    public static boolean forceSoftwareDecoder;
    public static InternalSourceSelector.Factory sourceSelectorFactory;
    public static float avcScoreCba;
    public static float avcScore;
    public static float hevcScoreCba;
    public static float hevcScore;
    public static float otherCodecScore;
    public static float cbaScore;
    public static float nonCbaScore;
    public static float cbaWeight;
    public static float trackTypeWeight;
    public static float codecWeight;
    public static float pixelCountWeight;
    public static int maxSwitchCount;
    public static int fastBitrateSwitching;
    public static final Device[] dummySurfaceBlacklist;
    public static boolean dummySurfaceOverride;
    public static final Device[] fastBitrateSwitchDevices;
    /**
     * Initial value 0; onLicenseLoaded may switch it to 2 for a blacklisted device.
     */
    public static int dummySurfaceMode;
    public static boolean sdkLogging;
    @NonNull
    public static HttpDataSourceBuilder httpDataSourceBuilder;
    public static boolean fallbackEnabled;
    public static boolean marshmallowOrLater;
    public static boolean cookiesEnabled;
    public static boolean apiLevelAtLeast23;
    // Set if probing of remote assets should be enabled
    public static boolean probeEnabled;
    // Below API 23, DRM sessions are shared when the configuration does not ask for it
    public static boolean drmSessionSharing;
    // One DRM session is used for all init data
    public static boolean forceSingleDrmSession;
    // The DASH parser of DRM init data also reads the BaseURL elements
    public static boolean parseBaseUrls;
    // HDCP errors are reported instead of waiting for the HDMI connection to come back
    public static boolean disableHdcpRecovery;
    // The video surface may be captured (screenshots, non-secure displays)
    public static boolean screenCaptureEnabled;
    // General setting to control the reporting feature
    public static boolean reportingEnabled;
    // Setting to control if analytics should be used
    public static boolean analyticsEnabled;
    // Callback that can be set to receive status updates from the system detection process
    public static SystemStatusCallback systemStatusCallback;
    // Flag used to store whether or not the system detection has been completed
    public static boolean systemDetectionDone;
    /**
     * Bound to the main looper, so runnables posted by InitThread and systemDetection run on the
     * main thread.
     */
    public static Handler mainHandler;
    public static List<Drm> drms;
    /**
     * Installed as the process default CookieHandler by onLicenseLoaded, and only if none is set
     * yet.
     */
    public static final CookieManager cookieManager;

    static {
        // Fair ordering hands the permit to waiting threads in arrival order.
        initSemaphore = new Semaphore(1, true);
        debugMode = false;
        hdContentFilter = 6;
        secondaryDisplay = 6;
        retryCount = 0;
        adaptiveSwitchingEnabled = true;
        offlineMode = false;
        hardwareDecoding = true;
        maxViewport = SdkConsts.unlimitedSize;
        videoFilterConfiguration = SdkConsts.defaultVideoFilterConfiguration;
        secureDecoding = true;
        tunneledPlayback = false;
        audioOffload = false;
        adaptiveTracks = true;
        forceSoftwareDecoder = false;
        new NetworkConfiguration();
        sourceSelectorFactory = new SequentialSourceSelector.Factory(true);
        avcScoreCba = 100.0F;
        avcScore = 40.0F;
        hevcScoreCba = 20.0F;
        hevcScore = 10.0F;
        otherCodecScore = 1.0F;
        cbaScore = 0.5F;
        nonCbaScore = 1.0F;
        cbaWeight = 0.3F;
        trackTypeWeight = 0.5F;
        codecWeight = 0.4F;
        pixelCountWeight = 0.2F;
        maxSwitchCount = 2;
        fastBitrateSwitching = 0;
        // Built with modelPrefixMatch set, so any device of that manufacturer whose model starts
        // with the listed model matches.
        dummySurfaceBlacklist = new Device[]{new Device("Sony", "BRAVIA", true)};
        dummySurfaceOverride = false;
        // Matched exactly; both manufacturer and model comparisons are case-sensitive.
        fastBitrateSwitchDevices = new Device[]{new Device("samsung", "Nexus 10")};
        dummySurfaceMode = 0;
        sdkLogging = false;
        httpDataSourceBuilder = new DefaultHttpDataSourceBuilder();
        fallbackEnabled = false;
        int sdkInt = Util.SDK_INT;
        // Util.SDK_INT is the API level of the running device; 23 is Android 6.0.
        marshmallowOrLater = sdkInt >= 23;
        cookiesEnabled = true;
        apiLevelAtLeast23 = sdkInt >= 23;
        probeEnabled = false;
        reportingEnabled = false;
        analyticsEnabled = false;
        systemStatusCallback = null;
        systemDetectionDone = false;
        mainHandler = new Handler(Looper.getMainLooper());
        drms = new ArrayList<>();
        // Only names are registered here; CLLibraryLoader.loadLibraries is called later from
        // InitThread.
        CLLibraryLoader.registerLibrary("gnustl_shared");
        CLLibraryLoader.registerLibrary("abr");
        CLLibraryLoader.registerLibrary("sdk");

        // init default plugins
        registerPlugin(new DefaultPlayerPlugin());

        cookieManager = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Starts the asynchronous initialization of the SDK. Calls after the first one are ignored
     * unless a previous initialization failed.
     *
     * @param context       the context
     * @param licenseLoader the license loader
     */
    public static void init(@NonNull Context context, @NonNull LicenseLoader licenseLoader) {
        // After onInitError both appContext and initStarted are reset, so a later call starts
        // over; for example, an attempt with an invalid license leaves both cleared and the next
        // init runs the whole sequence again.
        if (appContext == null && !initStarted) {
            // The application context lives as long as the process, so holding it in a static
            // field keeps no activity alive.
            Context applicationContext = appContext = context.getApplicationContext();
            PlayerSDK.licenseLoader = licenseLoader;
            initStarted = true;
            // Clears the previous failure so checkInitError does not rethrow it during this
            // attempt.
            initError = null;
            if (keyStore == null) {
                keyStore = new SharedPreferencesKeyStore(applicationContext);
            }
            if (connectivityCheck == null) {
                connectivityCheck = new DefaultConnectivityCheck(context, "google.com");
            }
            if (trackTypeProvider == null) {
                trackTypeProvider = new DefaultTrackTypeProvider();
            }
            try {
                // Held until the init thread has finished or failed
                initSemaphore.acquire();
                // From here the thread owns the permit and releases it itself; if acquire or start
                // throws, the catch below resets state and gives the permit back.
                new InitThread().start();
            } catch (Throwable e) {
                onInitError(e);
                initSemaphore.release();
            }
        }
    }

    /**
     * Compares with Drm equality against drms, which starts empty.
     */
    public static boolean isDrmRegistered(@NonNull Drm drm) {
        return drms.contains(drm);
    }

    /**
     * Get the context of the SDK
     *
     * @return app context
     */
    public static Context getContext() {
        Context context = PlayerSDK.appContext;
        if (context == null) {
            // initError is passed as the cause, so a failed init shows its reason here; before any
            // init call the cause is null.
            throw new RuntimeException("branoVex SDK not initialized!", initError);
        }
        return context;
    }

    public static List<Downloadable> getDownloadablePlugins() {
        // Returns a read-only view backed by the live list, so later registrations show through
        // it; the other getters below behave the same way.
        return Collections.unmodifiableList(downloadablePlugins);
    }

    public static Collection<DrmLicenseManagerComponent> getDrmLicenseManagerComponents() {
        // A view of the map's values, so its order follows the HashMap and changes when components
        // are added.
        return Collections.unmodifiableCollection(drmLicenseManagerComponents.values());
    }

    public static List<PlayerControllerPlugin> getPlayerControllerPlugins() {
        return Collections.unmodifiableList(playerControllerPlugins);
    }

    public static List<PlayerPlugin> getPlayerPlugins() {
        return Collections.unmodifiableList(playerPlugins);
    }

    public static List<PlayerViewPlugin> getPlayerViewPlugins() {
        return Collections.unmodifiableList(playerViewPlugins);
    }

    public static Collection<Plugin> getPlugins() {
        return Collections.unmodifiableCollection(plugins.values());
    }

    public static List<TrackRendererPlugin> getTrackRendererPlugins() {
        return Collections.unmodifiableList(trackRendererPlugins);
    }

    /**
     * Rethrows the error of a failed initialization, if any.
     */
    public static void checkInitError() throws Throwable {
        if (initError != null) {
            Log.error("PlayerSDK", "Initialization failed: " + initError.getMessage(), initError);
            throw initError;
        }
    }

    /**
     * Records an initialization error and resets the SDK to its uninitialized state.
     */
    public static void onInitError(@NonNull Throwable error) {
        Log.error("PlayerSDK", "Error while initializing the Player SDK: " + error.getMessage(), error);
        Crashlog.logMessage("PlayerSDK", "Error while initializing the Player SDK: " + error.getMessage());
        Crashlog.recordException(error);
        // Clearing appContext and initStarted reopens init for a retry; initialized and the
        // registered plugins are left as they are.
        appContext = null;
        keyStore = null;
        trackTypeProvider = null;
        initStarted = false;
        PlayerSDK.initError = error;
    }

    /**
     * Called on the main thread once the license has been loaded.
     */
    public static void onLicenseLoaded() {
        String userAgent = new UserAgent().toString();
        Crashlog.setStringValue("CL-SDK-Version", "4.2.46 [23]");
        Log.debug("PlayerSDK", "UserAgent: " + userAgent);
        Log.info("PlayerSDK", "Initialized branoVex SDK version 4.2.46");
        // Build.MANUFACTURER and Build.MODEL describe the running device; equals is called on the
        // list entry, so that entry's prefix flag applies.
        Device device = new Device(Build.MANUFACTURER, Build.MODEL);
        for (Device fastBitrateDevice : fastBitrateSwitchDevices) {
            if (fastBitrateDevice.equals(device)) {
                Log.warn("PlayerSDK", "Disabling Fast Bitrate Switching for known unsupported device: " + device);
                // The first match decides, so the loop stops here.
                fastBitrateSwitching = 2;
                break;
            }
        }
        // Only the default mode 0 is overridden, so a mode chosen by the caller before
        // initialization is kept.
        if (dummySurfaceMode == 0) {
            for (Device blacklistedDevice : dummySurfaceBlacklist) {
                if (blacklistedDevice.equals(device)) {
                    Log.warn("PlayerSDK", "Disabling Dummy Surface usage for known unsupported device: " + device);
                    dummySurfaceMode = 2;
                    break;
                }
            }
        }
        // A CookieHandler already installed by the app is left untouched.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(PlayerSDK.cookieManager);
        }
        // Set before the permit is released, so a thread that then acquires it in
        // ensureInitialized sees the flag.
        initialized = true;
        PlayerSDK.initSemaphore.release();
        // Attachment happens after the release, so a thread waiting in ensureInitialized may
        // resume before every plugin has received onAttached.
        for (Plugin plugin : plugins.values()) {
            plugin.onAttached(getContext());
        }
    }

    /**
     * Duplicates are found by runtime class, not by instance: a second instance of a registered
     * class is dropped with a warning and its onRegistered never runs; registering after init
     * still succeeds, only with a warning.
     */
    public static void registerPlugin(@NonNull Plugin plugin) {
        if (initStarted) {
            Log.warn("PlayerSDK",
                    "Registering Plugin " + plugin.getClass().getSimpleName()
                    + " after call to PlayerSDK.init(). This could provoke unspecified behaviour or crashes.");
        }
        Map<Class, Plugin> registeredPlugins = PlayerSDK.plugins;
        if (registeredPlugins.containsKey(plugin.getClass())) {
            Log.warn("PlayerSDK", "Plugin " + plugin.getClass().getName() + " already registered");
        } else {
            // onRegistered runs before the insert, so if it throws the plugin stays unregistered.
            plugin.onRegistered();
            registeredPlugins.put(plugin.getClass(), plugin);
        }
    }

    /**
     * Accepts one plugin per class and puts the newest at index 0; for example, registering A then
     * B yields [B, A].
     */
    public static void registerDownloadablePlugin(@NonNull Downloadable downloadable) {
        for (Downloadable registered : downloadablePlugins) {
            if (registered.getClass().equals(downloadable.getClass())) {
                Log.warn("PlayerSDK",
                        "Downloadable plugin of type " + String.valueOf(downloadable.getClass())
                        + " is already registered");
                return;
            }
        }
        if (!downloadablePlugins.contains(downloadable)) {
            downloadablePlugins.add(0, downloadable);
        }
    }

    /**
     * Same rule as registerDownloadablePlugin: one plugin per class, newest first.
     */
    public static void registerPlayerControllerPlugin(@NonNull PlayerControllerPlugin plugin) {
        for (PlayerControllerPlugin registered : playerControllerPlugins) {
            if (registered.getClass().equals(plugin.getClass())) {
                Log.warn("PlayerSDK",
                        "PlayerController-plugin of type " + String.valueOf(plugin.getClass())
                        + " is already registered");
                return;
            }
        }
        playerControllerPlugins.add(0, plugin);
    }

    /**
     * One plugin per class; the accepted plugin is inserted at the front.
     */
    public static void registerPlayerPlugin(@NonNull PlayerPlugin plugin) {
        for (PlayerPlugin registered : playerPlugins) {
            if (registered.getClass().equals(plugin.getClass())) {
                Log.warn("PlayerSDK",
                        "Player plugin of type " + String.valueOf(plugin.getClass()) + " is already registered");
                return;
            }
        }
        if (!playerPlugins.contains(plugin)) {
            playerPlugins.add(0, plugin);
        }
    }

    /**
     * One plugin per class; newest first.
     */
    public static void registerPlayerViewPlugin(@NonNull PlayerViewPlugin plugin) {
        for (PlayerViewPlugin registered : playerViewPlugins) {
            if (registered.getClass().equals(plugin.getClass())) {
                Log.warn("PlayerSDK",
                        "PlayerView-plugin of type " + String.valueOf(plugin.getClass()) + " is already registered");
                return;
            }
        }
        playerViewPlugins.add(0, plugin);
    }

    /**
     * One renderer plugin per class; newest first, so a later registration comes ahead of earlier
     * ones.
     */
    public static void registerTrackRendererPlugin(@NonNull TrackRendererPlugin plugin) {
        for (TrackRendererPlugin registered : trackRendererPlugins) {
            if (registered.getClass().equals(plugin.getClass())) {
                Log.warn("PlayerSDK",
                        "Renderer plugin of type " + String.valueOf(plugin.getClass()) + " is already registered");
                return;
            }
        }
        if (!trackRendererPlugins.contains(plugin)) {
            trackRendererPlugins.add(0, plugin);
        }
    }

    /**
     * Waits up to ten seconds for a running initialization to complete and rethrows its error, if any.
     */
    public static void ensureInitialized() throws Throwable {
        // A recorded error is checked first because onInitError also clears initStarted, which
        // would otherwise be reported as a missing init call.
        checkInitError();
        if (!initStarted) {
            throw new BranovexPlayerException(2, 8, "PlayerSDK is not initialized! Make sure you call PlayerSDK.init!",
                    null);
        }
        if (initialized) {
            return;
        }
        Semaphore semaphore = PlayerSDK.initSemaphore;
        // Blocks while the init thread holds the permit; 10000 ms is the ten-second limit.
        if (!semaphore.tryAcquire(10000L, TimeUnit.MILLISECONDS)) {
            Log.error("PlayerSDK", "Unable to initialize in time!");
            throw new BranovexPlayerException(2, 8, "Unable to initialize the player in time!", null);
        }
        // The permit is handed back at once; taking it only served to wait for the init thread.
        semaphore.release();
        // Picks up a failure that happened while this thread was waiting.
        checkInitError();
    }

    private static void systemDetection(boolean detected) {
        if (systemStatusCallback != null) {
            Handler handler = PlayerSDK.mainHandler;
            if (handler != null) {
                // The callback field is read again inside the runnable, so a callback cleared
                // before it runs receives nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SystemStatusCallback callback = PlayerSDK.systemStatusCallback;
                        if (callback != null) {
                            callback.onStatusChanged(detected);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    public static String getVersion() {
        return "4.2.46";
    }

    /**
     * Implemented in the native libraries; InitThread calls it only when CLLibraryLoader.loaded is
     * true.
     */
    public static native boolean validateLicense();

    /**
     * Status callback used for passive detection services
     */
    public interface SystemStatusCallback {
        void onStatusChanged(boolean isDetected);
    }

    /**
     * A device identified by manufacturer and model. If {@code modelPrefixMatch} is set, the model
     * of a compared device only needs to start with this model.
     */
    public static class Device {
        public final String manufacturer;
        public final String model;
        /**
         * Only the receiver's flag is used by equals, so entry.equals(device) can differ from
         * device.equals(entry); an entry with model "X" and the flag set equals a device with
         * model "X-100", but not the other way round.
         */
        public final boolean modelPrefixMatch;

        public Device(String manufacturer, String model) {
            this(manufacturer, model, false);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Device.class != o.getClass()) {
                return false;
            }
            Device other = (Device) o;
            if (manufacturer != null ? !manufacturer.equals(other.manufacturer) : other.manufacturer != null) {
                return false;
            }
            // When either model is null, the exact comparison below is used instead.
            if (modelPrefixMatch && other.model != null && model != null) {
                return other.model.startsWith(model);
            }
            return model != null ? model.equals(other.model) : other.model == null;
        }

        @Override
        public int hashCode() {
            // Computes 31 * hash(manufacturer) + hash(model), with 0 for null; modelPrefixMatch is
            // not part of the hash.
            int result = (manufacturer != null ? manufacturer.hashCode() : 0) * 31;
            return result + (model != null ? model.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Device{manufacturer='" + manufacturer + "', model='" + model + "'}";
        }

        public Device(String manufacturer, String model, boolean modelPrefixMatch) {
            this.manufacturer = manufacturer;
            this.model = model;
            this.modelPrefixMatch = modelPrefixMatch;
        }
    }

    /**
     * Loads the native libraries, validates the license and hands over to the main thread.
     */
    public static class InitThread extends Thread {
        public InitThread() {}

        @Override
        public void run() {
            // Each failure in this thread goes through onInitError and releases the permit, so
            // threads waiting in ensureInitialized wake up.
            try {
                CLLibraryLoader.loadLibraries();
                // License validation runs only when the native libraries loaded; an invalid
                // license becomes the cause of a general init error.
                if (CLLibraryLoader.loaded && !validateLicense()) {
                    throw new BranovexPlayerException(2, 8, "Error while initializing the Player SDK",
                            new BranovexPlayerException(2, 23, "Invalid license!", null));
                }
                // Runs on this background thread before the handoff; its result is not kept here.
                DrmUtils.getSupportedDRM();
                // Handler.post returns false when the main looper is exiting; the runnable then
                // never runs, so the permit must be released here instead of in onLicenseLoaded.
                if (!mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLicenseLoaded();
                    }
                })) {
                    onInitError(new BranovexPlayerException(2, 8, "Error while initializing the Player SDK",
                            new IllegalStateException("Failed post license loading")));
                    initSemaphore.release();
                }
            } catch (Throwable e) {
                onInitError(e);
                initSemaphore.release();
            }
        }
    }
}
