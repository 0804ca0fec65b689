/*
 * Runs one ExoPlayer playback session from a PlayerConfig and exposes it to the app through
 * listeners, getters and play, pause and seek calls. openPlayer checks and stores the config under
 * a one-permit semaphore, preparePlayer picks a PlayerPlugin and starts an OpenTask, and the
 * task's onPostExecute builds the renderers and calls setupPlayer. setupPlayer wires the track
 * selector, load control, audio focus and DRM listeners, then either prepares the content media
 * source or hands control to an ad loader. Player callbacks return through PlayerEventListener,
 * which maps ExoPlayer states onto State via setState and routes playback errors by cause, either
 * to a restart with a changed config or to reportError, which releases the player. A non-null
 * configRef marks an open session, the semaphore keeps setup and release apart, and
 * getPlayerConfig and saveState take snapshots of the live session for restarts after DRM
 * fallback, HDCP or display changes.
 */
package com.branovex.android.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.MediaCodec;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.LicenseLoader;
import com.branovex.analytics.AnalyticsMetaData;
import com.branovex.analytics.AnalyticsSession;
import com.branovex.analytics.AnalyticsSessionProxy;
import com.branovex.analytics.Crashlog;
import com.branovex.android.PlayerSDK;
import com.branovex.android.Plugin;
import com.branovex.android.SdkConsts;
import com.branovex.android.adverts.Ad;
import com.branovex.android.adverts.AdClientInterface;
import com.branovex.android.adverts.AdInterface;
import com.branovex.android.adverts.AdLoader;
import com.branovex.android.adverts.AdProvider;
import com.branovex.android.adverts.AdRequest;
import com.branovex.android.adverts.Adverts;
import com.branovex.android.downloader.DownloadInfo;
import com.branovex.android.drm.BranovexMediaDrm;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmEventListener;
import com.branovex.android.drm.DrmLicenseManager;
import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.drm.DrmTodayException;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.drm.KeyStatus;
import com.branovex.android.drm.KeyStore;
import com.branovex.android.drm.ProvisioningManager;
import com.branovex.android.network.DataSourceFactory;
import com.branovex.android.network.DefaultDataSourceFactory;
import com.branovex.android.network.HttpListener;
import com.branovex.android.network.ModifierDataSourceFactory;
import com.branovex.android.network.NetworkConfiguration;
import com.branovex.android.network.Request;
import com.branovex.android.network.RequestModifier;
import com.branovex.android.network.ResponseModifier;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.player.exceptions.DownloadException;
import com.branovex.android.player.exceptions.FilterException;
import com.branovex.android.player.filter.PlayerModelFilter;
import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.PlayerModel;
import com.branovex.android.player.models.SideloadedTrack;
import com.branovex.android.player.models.SubtitleTrack;
import com.branovex.android.player.models.ThumbnailDataTrack;
import com.branovex.android.player.models.Track;
import com.branovex.android.player.models.VideoTrack;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.android.subtitles.ExoSubtitlesStyleObserver;
import com.branovex.android.subtitles.SubtitlesStyle;
import com.branovex.android.subtitles.SubtitlesStyleObserver;
import com.branovex.android.utils.SelectorUtils;
import com.branovex.utils.IOUtils;
import com.branovex.utils.Log;
import com.branovex.utils.StringUtils;
import com.branovex.utils.TimeUtils;
import com.branovex.utils.Validate;
import com.google.android.exoplayer2.AudioFocusCallback;
import com.google.android.exoplayer2.AudioFocusManagerProxy;
import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoConfiguration;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ManifestFallbackException;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.InternalSourceSelector;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import unnamed.ControllerDispatcher;
import unnamed.DisplayHelper;
import unnamed.DrmSessionManager2;
import unnamed.NetworkRegistrationClient;

/**
 * Controller for the ExoPlayer.
 */
public class PlayerController {

    /**
     * The current playback state.
     */
    public enum State {
        /**
         * The starting state and the one releasePlayer returns to. isValidTransition lets Idle
         * move only to Preparing, so a controller must be opened before any other state can
         * appear.
         */
        Idle,
        /**
         * Set by OpenTask just before setupPlayer runs. The move from Preparing to Buffering is
         * what starts LicenseRegistrationThread in onStateTransition.
         */
        Preparing,
        Buffering,
        Pausing,
        Playing,
        /**
         * Mapped from Player.STATE_ENDED. Entering it with looping on seeks back to 0, and with
         * timeline listeners registered it resets the period index and reports a null period.
         */
        Finished
    }

    /**
     * Created by configureAudioFocus in setupPlayer right after the player, then stopped and
     * nulled in releasePlayer. setVolume applies no renderer volume while it is null, because the
     * renderer volume is scaled by its multiplier.
     */
    public AudioFocusManagerProxy audioFocusManager;
    /**
     * The trickplay configuration that temporarily overrides the configured one.
     */
    @Nullable
    public TrickplayConfiguration trickplayOverride;
    /**
     * Created lazily by getMediaCodecSelector and kept across sessions. Only destroy drops it.
     */
    @Nullable
    public DefaultMediaCodecSelector mediaCodecSelector;
    /**
     * Snapshot taken when onDisplayChanged refuses a display. While it is non-null, the next
     * permitted display change reopens playback from it and then clears it.
     */
    @Nullable
    public Bundle secondaryDisplayState;
    /**
     * Reset to false in openPlayer and set once the selector reports a non-preselected model. From
     * then on, getGroupIndex and getTrackIndex return -1 for a null track instead of falling back
     * to the config's index.
     */
    public boolean trackSelectionCleared;
    /**
     * Changed only by setVideoDisabled, and only while a track selector exists.
     */
    public boolean videoDisabled;
    /**
     * While true, AnalyticsSession components are skipped in open, openPlayer and destroy, and
     * openPlayer leaves them out of any new session proxy.
     */
    public boolean analyticsSuspended;
    /**
     * Set by seekTo when the analytics session was told about a seek. onStateTransition clears it
     * on the next Playing or Pausing state and calls seekEnd at that point.
     */
    public boolean seekAnalyticsPending;
    /**
     * Set when an ad reaches STATE_ENDED. While it holds, onPlayerStateChanged stops passing
     * player states to setState. seekTo, play, pause, the API 23 speed seek and releasePlayer
     * clear it.
     */
    public boolean restartPending;
    /**
     * Makes sure the end-of-ad compensation seek in onPlayerStateChanged runs once per restart
     * sequence. It is reset each time restartPending is set.
     */
    public boolean seekCompensated;
    /**
     * A three-valued flag. null means no explicit play or pause since the last release, so
     * shouldStartPlaying falls back to config.startPlaying. DefaultPlaybackMode sets TRUE or
     * FALSE, and releasePlayer resets it to null.
     */
    public Boolean playRequested;
    /**
     * Chooses between DefaultPlaybackMode and a trickplay strategy in updateTrickplayMode. It also
     * decides whether the track selector receives the trickplay configuration.
     */
    public boolean trickplayEnabled;
    /**
     * Set together with hdcpRetryState by handleCryptoError. The next HDMI plug event uses both of
     * them to reopen playback.
     */
    public boolean hdcpRetryPending;
    /**
     * HDCP level recorded in setupPlayer. handleCryptoError compares the current level with it to
     * decide between an HDCP retry and a fatal decrypt error.
     */
    @Nullable
    public String hdcpLevel;
    @Nullable
    public Bundle hdcpRetryState;
    /**
     * The single request modifier built from the current config. installConfigRequestModifier
     * removes the old one before adding a new one, so repeated opens do not stack header and query
     * parameters.
     */
    public ConfigRequestModifier configRequestModifier;
    /**
     * The current analytics metadata.
     */
    @Nullable
    public AnalyticsMetaData analyticsMetaData;
    /**
     * Built by buildMediaSource for ad-free content and passed to player.prepare. It is nulled on
     * release.
     */
    public MediaSource mediaSource;
    /**
     * Kept even while no observer exists, so setupPlayer can reapply it once a text renderer or
     * SubtitleView has been found.
     */
    @Nullable
    public SubtitlesStyle subtitlesStyle;
    /**
     * Set by seekTo. setState keeps it only while the new state is Buffering, so it marks a seek
     * that is still loading. isSeeking reports it.
     */
    public boolean seekBuffering;
    /**
     * Receives the subtitle style. It is either the text renderer itself or a wrapper around a
     * registered SubtitleView, and it is dropped in releasePlayer.
     */
    @Nullable
    public SubtitlesStyleObserver subtitlesStyleObserver;
    /**
     * Updated from onModelSelected. getPlayerConfig and TrickplayStrategy.attach read its group
     * index.
     */
    @Nullable
    public VideoTrack videoTrack;
    /**
     * The audio track in use. The trickplay modes copy it into pendingAudioTrack when they switch
     * audio renderers off.
     */
    @Nullable
    public AudioTrack audioTrack;
    /**
     * Stores the last set pending audio track in case the renderer was disabled.
     */
    @Nullable
    public AudioTrack pendingAudioTrack;
    /**
     * Registered by the first OpenTask that finds it null and kept across sessions. Only destroy
     * unregisters it.
     */
    @Nullable
    public DisplayHelper.RouteCallback routeCallback;
    /**
     * Updated from onModelSelected and from setSubtitleTrack. applyCurrentSettings uses its
     * language as the preferred text language of a restart.
     */
    @Nullable
    public SubtitleTrack subtitleTrack;
    /**
     * Read when the state becomes Finished. openPlayer only ever turns it on from the config, and
     * it never turns it off.
     */
    public boolean looping;
    public boolean keepScreenOn;
    /**
     * The open task in flight. releasePlayer cancels it so that a late onPostExecute stops without
     * building a player.
     */
    @Nullable
    public OpenTask openTask;
    @Nullable
    public IPlayerView playerView;
    /**
     * Second filter passed to the track selector beside videoFilterConfig. getPlayerConfig does
     * not include it.
     */
    @Nullable
    public VideoFilterConfiguration videoFilterOverride;
    /**
     * Filters handed to the next track selector in setupPlayer and cleared right after, so a later
     * setupPlayer does not add them again.
     */
    @Nullable
    public List<PlayerModelFilter> pendingModelFilters;
    @Nullable
    public ExternalSourceSelector externalSourceSelector;
    @Nullable
    public InternalSourceSelector.Factory sourceSelectorFactory;
    /**
     * Surface waiting for a player. setupPlayer applies it, and releasePlayer parks the current
     * surface here when the config preserves surfaces.
     */
    @Nullable
    public Surface pendingSurface;
    /**
     * The current active, externally managed configuration provider.
     */
    @Nullable
    public ConfigurationProvider configurationProvider;
    /**
     * Passed to the audio focus proxy when it is created, so a change only takes effect at the
     * next setupPlayer.
     */
    @Nullable
    public AudioFocusCallback audioFocusCallback;
    /**
     * Last surface given to setPlayerSurface, including null. releasePlayer either clears it or
     * moves it into pendingSurface.
     */
    public Surface playerSurface;
    /**
     * One instance that is added in setupPlayer and removed in releasePlayer. Both calls need this
     * same reference.
     */
    @NonNull
    public final PlayerEventListener playerEventListener = new PlayerEventListener();
    /**
     * Written only by setState, which enforces isValidTransition.
     */
    @NonNull
    public State state = State.Idle;
    /**
     * Security flags that isDrmSecurityMatched compares with the DRM configuration. open can
     * override it from the bundle, and saveState stores it.
     */
    public int hdContentFilter = PlayerSDK.hdContentFilter;
    /**
     * The unscaled user volume. openPlayer loads it from the config, setupPlayer applies it when
     * it is not 1, and destroy resets it.
     */
    public float audioVolume = 1.0F;
    /**
     * Setting that DisplayHelper checks when the display changes. Bundles can override it in open,
     * and saveState stores it.
     */
    public int secondaryDisplay = 1;
    /**
     * 0 starts the analytics session in preparePlayer. 1 defers it to the next
     * DefaultPlaybackMode.play, which sets it back to 0. seekTo out of Finished can set either
     * value.
     */
    public int analyticsSessionType = 0;
    @NonNull
    public HdmiConnectionState connectionState = HdmiConnectionState.Unknown;
    /**
     * Speed as last announced to listeners. Only setPlaybackSpeed writes it, and it is not always
     * the rate the player actually runs at.
     */
    public float playbackSpeed = 1.0F;
    /**
     * -1 means no period has been reported. onPeriodChanged compares against it to suppress
     * repeated notifications, and releasePlayer and Finished reset it.
     */
    public int lastPeriodIndex = -1;
    /**
     * Final and updated in place with copyFrom, so references already handed out, including the
     * load control's source config, stay current.
     */
    @NonNull
    public final BufferConfiguration bufferConfiguration = new BufferConfiguration();
    /**
     * Final and updated in place through setLiveConfiguration. isLiveLatencyConfigured treats a
     * latency of -1 as unset.
     */
    @NonNull
    public final LiveConfiguration liveConfiguration = new LiveConfiguration();
    /**
     * Falls back to SdkConsts.NETWORK_CONFIGURATION whenever null is given, so
     * getNetworkConfiguration never returns null.
     */
    @NonNull
    public NetworkConfiguration networkConfiguration = SdkConsts.NETWORK_CONFIGURATION;
    /**
     * The configured trickplay settings. A non-null trickplayOverride replaces it temporarily
     * without overwriting it.
     */
    @NonNull
    public TrickplayConfiguration trickplayConfig = new TrickplayConfiguration();
    /**
     * Reposts itself through schedulePositionUpdate once a second while the state is Playing.
     * releasePlayer removes any pending post.
     */
    @NonNull
    public final Runnable positionUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            schedulePositionUpdate(getPlayerState());
        }
    };
    /**
     * Replaced from the config in openPlayer and possibly narrowed by the config's video size
     * filter. setVideoFilterConfigurations falls back to the SDK default on null.
     */
    @NonNull
    public VideoFilterConfiguration videoFilterConfig = PlayerSDK.videoFilterConfiguration;
    /**
     * Registered in the constructor and nulled after unregistering in destroy, so destroy
     * unregisters it at most once.
     */
    @Nullable
    public BroadcastReceiver hdmiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing state extra becomes -1. onHdmiStateChanged records the first event as
            // Disconnected and ignores -1 after that, because it acts only on 1 and 0.
            if (Build.VERSION.SDK_INT >= 21 && "android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                onHdmiStateChanged(intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1));
            }
        }
    };
    /**
     * Application context, so receivers and route callbacks do not keep an activity alive.
     */
    @NonNull
    public final Context context;
    /**
     * Main-looper handler used for posted error reports, position updates and the final destroyed
     * notification.
     */
    @NonNull
    public final Handler mainHandler;
    /**
     * One-permit semaphore, and it is not reentrant. openPlayer holds it up to preparePlayer,
     * OpenTask.onPostExecute holds it around setupPlayer, and releasePlayer holds it for the whole
     * teardown, so setup and release do not overlap.
     */
    @NonNull
    public final Semaphore lock;
    @NonNull
    public final PlayerListeners listeners;
    /**
     * Set in setupPlayer and cleared in releasePlayer. Track changes such as setAudioTrack,
     * setSubtitleTrack, setVideoQuality and setVideoDisabled do nothing while it is empty.
     */
    @NonNull
    public AtomicReference<ExtendedTrackSelector> trackSelectorRef;
    /**
     * Filled by setupPlayer and cleared by releasePlayer. The list order matches the renderer
     * array given to the player, and applyRendererSelection, setVolume and setPlayerSurface select
     * entries by track type.
     */
    @NonNull
    public List<Renderer> renderers;
    /**
     * Replaced when the selector reports a new model and on release. Sideloaded subtitle and
     * thumbnail tracks are added to it directly.
     */
    @NonNull
    public PlayerModel playerModel;
    /**
     * Created lazily by getDataSourceFactory and kept across sessions until destroy clears it.
     */
    @NonNull
    public AtomicReference<DataSourceFactory> dataSourceFactoryRef;
    @NonNull
    public AtomicReference<SSLSocketFactory> sslSocketFactoryRef;
    /**
     * Either set from outside through setAdLoader or created in setupPlayer from the first
     * provider that returns one. releasePlayer detaches it and clears it.
     */
    @NonNull
    public AtomicReference<AdLoader> adLoaderRef;
    /**
     * Holds the client only for DASH content with registration enabled.
     * configureNetworkRegistration adds or removes it as a metadata listener.
     */
    @NonNull
    public AtomicReference<NetworkRegistrationClient> networkRegistrationRef;
    /**
     * Proxy built in openPlayer from the analytics components, or a session installed by
     * setAnalyticsSession. release clears it.
     */
    @NonNull
    public AtomicReference<AnalyticsSession> analyticsSessionRef;
    /**
     * Created lazily by createLoadControl and cleared on release, so each player gets a fresh
     * control.
     */
    @NonNull
    public final AtomicReference<BranovexLoadControl> loadControlRef;
    /**
     * Read through getAbrConfiguration, which puts in a default when it is empty. Setting null
     * therefore resets the ABR settings on the next read.
     */
    @NonNull
    public final AtomicReference<AbrConfiguration> abrConfigRef;
    /**
     * Set in setupPlayer and cleared in releasePlayer. Most public calls return early or return
     * defaults while it is empty.
     */
    @NonNull
    public AtomicReference<ExoPlayer> playerRef;
    /**
     * A non-null value marks an open session. openPlayer refuses to start while it is set, and
     * releasePlayer clears it.
     */
    @NonNull
    public AtomicReference<PlayerConfig> configRef;
    /**
     * Added by plugins through addDrmLicenseManager without duplicates. releasePlayer closes every
     * manager and clears the list.
     */
    @NonNull
    public final List<DrmLicenseManager<FrameworkMediaCrypto>> drmLicenseManagers;
    /**
     * Video DRM systems already tried by tryDrmFallback in this controller's lifetime.
     */
    @NonNull
    public Set<Drm> failedDrms;
    /**
     * Plugin components created in the constructor. setAnalyticsSession replaces the analytics
     * ones, and open, openPlayer and destroy call into all of them.
     */
    public final List<PlayerControllerPlugin.Component> components;
    /**
     * Copy-on-write lists, so data sources can iterate them while modifiers are added or removed.
     */
    @NonNull
    public final List<RequestModifier> requestModifiers;
    @NonNull
    public final List<ResponseModifier> responseModifiers;
    @NonNull
    public final AdStatusChecker adStatusChecker;
    @NonNull
    public final AdProgressTracker adProgressTracker;
    @NonNull
    public final AdClient adClient;
    /**
     * Views registered by id, for example the SubtitleView that setupPlayer looks up by a renderer
     * container's viewId.
     */
    public SparseArray<View> viewsById;
    /**
     * Current play, pause and seek strategy. openPlayer resets it to a DefaultPlaybackMode, and
     * updateTrickplayMode replaces it.
     */
    @NonNull
    public TrickplayMode trickplayMode;
    /**
     * Passed to the player in setupPlayer. releasePlayer unsets its delegate.
     */
    @NonNull
    public final BandwidthMeterWrapper bandwidthMeter;
    /**
     * Receives timeline and trickplay changes and is reset in releasePlayer.
     */
    @NonNull
    public final ControllerDispatcher controllerDispatcher;

    /**
     * Builds empty holders, then lets every registered PlayerControllerPlugin create a component.
     * A plugin that returns null or throws is logged and skipped, so one plugin cannot stop the
     * controller from being built. The HDMI receiver is registered last.
     */
    public PlayerController(@NonNull final Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Semaphore(1);
        this.listeners = new PlayerListeners(this.mainHandler);
        this.trackSelectorRef = new AtomicReference<>();
        this.renderers = new ArrayList<>();
        this.playerModel = new PlayerModel();
        this.dataSourceFactoryRef = new AtomicReference<>();
        this.sslSocketFactoryRef = new AtomicReference<>();
        this.adLoaderRef = new AtomicReference<>();
        this.networkRegistrationRef = new AtomicReference<>();
        this.analyticsSessionRef = new AtomicReference<>();
        this.loadControlRef = new AtomicReference<>();
        this.abrConfigRef = new AtomicReference<>();
        this.playerRef = new AtomicReference<>();
        this.configRef = new AtomicReference<>();
        this.secondaryDisplay = PlayerSDK.secondaryDisplay;
        this.drmLicenseManagers = new ArrayList<>();
        this.failedDrms = new HashSet<>();
        this.components = new ArrayList<>();
        this.requestModifiers = new CopyOnWriteArrayList<>();
        this.responseModifiers = new CopyOnWriteArrayList<>();
        this.adStatusChecker = new AdStatusChecker();
        this.adProgressTracker = new AdProgressTracker();
        this.adClient = new AdClient();
        this.viewsById = new SparseArray<>();
        this.trickplayMode = new DefaultPlaybackMode();
        this.bandwidthMeter = new BandwidthMeterWrapper(this.mainHandler);
        this.controllerDispatcher = new ControllerDispatcher(this, this.mainHandler);

        for (final PlayerControllerPlugin plugin : PlayerSDK.getPlayerControllerPlugins()) {
            try {
                final PlayerControllerPlugin.Component component = plugin.createComponent(this);
                if (component == null) {
                    Log.info("PlayerController", "Component is null: " + plugin.getClass().getName());
                    continue;
                }
                this.components.add(component);
            } catch (final Exception e) {
                Log.error("PlayerController", "Error while creating player controller component for "
                        + String.valueOf(plugin.getClass()) + ": " + e.getMessage(), e);
            }
        }
        registerHdmiReceiver();
    }

    /**
     * Returns the window offset of the current period.
     *
     * @param exoPlayer The player.
     * @return The offset of the current period within the current window.
     */
    public static int getWindowOffset(@NonNull final ExoPlayer exoPlayer) {
        // Current period index relative to the first period of the current window. For example,
        // period 7 in a window whose firstPeriodIndex is 5 gives 2.
        final Timeline timeline = exoPlayer.getCurrentTimeline();
        final int windowIndex = exoPlayer.getCurrentWindowIndex();
        final Timeline.Window window = new Timeline.Window();
        timeline.getWindow(windowIndex, window);
        return exoPlayer.getCurrentPeriodIndex() - window.firstPeriodIndex;
    }

    /**
     * Maps ExoPlayer's playback state and playWhenReady onto State. An unknown code is logged and
     * becomes Idle.
     */
    @NonNull
    public static State stateFromExoState(int exoPlayerState, boolean playWhenReady) {
        switch (exoPlayerState) {
            case Player.STATE_READY:
                // Only this state splits on playWhenReady. Every other code maps to one state.
                return playWhenReady ? State.Playing : State.Pausing;
            case Player.STATE_BUFFERING:
                return State.Buffering;
            case Player.STATE_ENDED:
                return State.Finished;
            case Player.STATE_IDLE:
                return State.Idle;
            default:
                Log.error("PlayerController", "Unknown ExoPlayer state: " + exoPlayerState);
                return State.Idle;
        }
    }

    /**
     * Returns the key store for offline keys.
     *
     * @return The key store instance or null if no store is available.
     */
    @Nullable
    public static KeyStore getKeyStore() {
        // Static and shared by the SDK, so every controller sees the same store.
        return PlayerSDK.keyStore;
    }

    /**
     * Reads the estimate from the same meter that setupPlayer passed to the player.
     */
    public long getBitrateEstimate() {
        return bandwidthMeter.getBitrateEstimate();
    }

    /**
     * Manifest parse failures are always fatal, because reportError also releases the player.
     */
    public final void handleParserError(@NonNull ParserException parserError, @NonNull Throwable cause) {
        reportError(new BranovexPlayerException(2, 30, "An error occurred while parsing the Manifest", cause, null));
    }

    /**
     * Takes effect at the next move into Finished, through handleLooping.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The settings a playlist's next controller takes over from this one: playback speed and
     * looping.
     */
    @NonNull
    public Bundle getSyncedSettings() {
        // The keys must match the ones setSyncedSettings reads.
        Bundle settings = new Bundle();
        settings.putFloat("playbackSpeed", playbackSpeed);
        settings.putBoolean("looping", looping);
        return settings;
    }

    /**
     * A missing key keeps the current value. setPlaybackSpeed notifies listeners only when the
     * speed actually changes.
     */
    public void setSyncedSettings(@NonNull Bundle settings) {
        setPlaybackSpeed(settings.getFloat("playbackSpeed", playbackSpeed));
        setLooping(settings.getBoolean("looping", looping));
    }

    public long getBufferedDuration() {
        Player player = playerRef.get();
        // Both terms are ×1000 values. For example, getBufferedPosition() = 12,000 with getPosition() = 10,000,000
        // gives 2,000,000. Without a player this returns 0.
        return player == null ? 0L : player.getBufferedPosition() * 1000L - getPosition();
    }

    /**
     * Searches the DRM error's cause chain in a fixed order: expired keys, then provisioning, then
     * a media DRM failure that may start a fallback. Anything else is reported as a license
     * acquisition error.
     */
    public final void handleDrmSessionError(@NonNull DrmSession.DrmSessionException drmError, @NonNull Throwable cause) {
        // The expired-keys exception is passed as both error and cause, so the report carries it
        // instead of the outer DRM session error.
        KeysExpiredException keysError = Validate.findCause(drmError.getCause(), KeysExpiredException.class);
        if (keysError != null) {
            handleKeysExpired(keysError, keysError);
            return;
        }
        Exception provisionError = Validate.findCause(drmError.getCause(),
                ProvisioningManager.ProvisionException.class);
        if (provisionError != null) {
            reportError(new BranovexPlayerException(2, 32, "Error during provisioning: " + provisionError.getMessage(),
                    provisionError, null));
            return;
        }
        BranovexMediaDrm.BranovexMediaDrmException mediaDrmError = Validate.findCause(drmError.getCause(),
                BranovexMediaDrm.BranovexMediaDrmException.class);
        // A BranovexMediaDrmException counts as handled only if a fallback restart was actually
        // started.
        if (mediaDrmError != null && tryDrmFallback(mediaDrmError)) {
            return;
        }
        reportError(new BranovexPlayerException(2, 25, "An error occurred during license acquisition", cause, null));
    }

    /**
     * null restores the SDK default configuration.
     */
    public void setNetworkConfiguration(@Nullable NetworkConfiguration configuration) {
        networkConfiguration = configuration == null ? SdkConsts.NETWORK_CONFIGURATION : configuration;
    }

    @NonNull
    public final TrickplayConfiguration getActiveTrickplayConfiguration() {
        TrickplayConfiguration configuration = trickplayOverride;
        if (configuration != null) {
            return configuration;
        }
        return trickplayConfig;
    }

    public final void handleKeysExpired(@NonNull KeysExpiredException keysError, @NonNull Throwable cause) {
        reportError(new BranovexPlayerException(2, 18, "The current license key expired", cause, null));
    }

    /**
     * Only records and announces the speed. The trickplay modes set the player's playback
     * parameters themselves.
     */
    public final void setPlaybackSpeed(float speed) {
        if (this.playbackSpeed != speed) {
            Log.debug("PlayerController", "Setting playback speed: " + speed);
            this.playbackSpeed = speed;
            listeners.notifySpeedChanged(speed);
        }
    }

    /**
     * Returns the first component whose getComponentClass equals the requested class exactly, and
     * null when none does. The unchecked cast depends on each component reporting its own class.
     */
    @Nullable
    public <T> T getComponent(Class<T> type) {
        for (PlayerControllerPlugin.Component component : components) {
            if (component.getComponentClass().equals(type)) {
                return (T) component;
            }
        }
        return null;
    }

    public final void handleBehindLiveWindow(@NonNull BehindLiveWindowException windowError, @NonNull Throwable cause) {
        // Passes the window exception's own cause into the report, not the outer cause argument.
        reportError(new BranovexPlayerException(2, 22, "Playback position behind live window", windowError.getCause(),
                null));
    }

    /**
     * Moves the ad container along with the view. It is attached to the new root only when it has
     * no parent yet, and removed from the old root when either the new view or the container is
     * null.
     */
    public void setPlayerView(@Nullable IPlayerView view) {
        if (adLoaderRef.get() != null) {
            ViewGroup adContainer = adLoaderRef.get().getAdContainer();
            if (view != null && adContainer != null) {
                if (adContainer.getParent() == null) {
                    view.getRootView().addView(adContainer);
                }
            } else {
                IPlayerView currentView = playerView;
                if (currentView != null) {
                    currentView.getRootView().removeView(adContainer);
                }
            }
        }
        playerView = view;
    }

    @Nullable
    public View getViewById(@IdRes int id) {
        return viewsById.get(id);
    }

    /**
     * Restarts only for Parsing or Restarting failures that carry a manifest URL, and only when an
     * external source selector and an open config exist and the selector returns a replacement
     * config. Every other case is fatal.
     */
    public final void handleManifestFallback(@NonNull ManifestFallbackException fallbackError, @NonNull Throwable cause) {
        ManifestFallbackException.Type type = fallbackError.type;
        PlayerConfig playerConfig;
        PlayerConfig fallbackConfig;
        if ((type == ManifestFallbackException.Type.Parsing || type == ManifestFallbackException.Type.Restarting)
                && fallbackError.manifestUrl != null && externalSourceSelector != null
                && (playerConfig = getPlayerConfig()) != null) {
            fallbackConfig = externalSourceSelector.handleConfigUpdate(fallbackError.manifestUrl, playerConfig);
        } else {
            fallbackConfig = null;
        }
        if (fallbackConfig != null) {
            Log.warn("PlayerController",
                    "Trying to recover by restarting the playback with manifest: " + fallbackError.manifestUrl);
            // applyCurrentSettings must run before release. release clears configRef, after which
            // getPlayerConfig returns null and no current settings could be copied.
            PlayerConfig config = applyCurrentSettings(fallbackConfig);
            // openPlayer needs configRef empty and the permit free, and release provides both.
            release();
            openPlayer(config);
        } else {
            reportError(new BranovexPlayerException(2, 7, fallbackError.getMessage(), fallbackError,
                    fallbackError.getMessage()));
        }
    }

    /**
     * The position is in microseconds. When an ad loader is present the value first passes through
     * its adjustPosition. This path always asks seekTo to notify analytics.
     */
    public void setPosition(long position) {
        AdLoader loader = adLoaderRef.get();
        seekTo(loader != null ? loader.adjustPosition(position) : position, true);
    }

    @Nullable
    public ConfigurationProvider getConfigurationProvider() {
        return configurationProvider;
    }

    public final void handleHttpError(@NonNull HttpDataSource.InvalidResponseCodeException httpError,
            @NonNull Throwable cause) {
        // Builds the download exception from the cause argument rather than from the HTTP
        // exception.
        reportError(BranovexPlayerException.fromDownloadException(DownloadException.fromThrowable(cause)));
    }

    /**
     * Does nothing without a player. Otherwise it marks a seek as in progress, tells listeners
     * and, when asked, analytics, cancels any ad-end restart sequence and lets the current
     * trickplay mode perform the seek.
     */
    public void seekTo(long position, boolean notifyAnalytics) {
        // Read before seeking, so a seek out of Finished can be detected below.
        State playerState = getPlayerState();
        Player player = playerRef.get();
        if (player == null) {
            return;
        }
        Log.info("PlayerController", "Seek to position " + position);
        seekBuffering = true;
        listeners.notifySeekTo(position);
        AnalyticsSession session = analyticsSessionRef.get();
        if (notifyAnalytics && session != null) {
            session.seekTo(position);
            seekAnalyticsPending = true;
        }
        // Cancels the ad-end restart, so onPlayerStateChanged passes player states to setState
        // again.
        restartPending = false;
        trickplayMode.setPosition(position);
        // Seeking after Finished restarts analytics. It starts now if getPlayWhenReady() holds, and otherwise is
        // deferred to the next play() by type 1.
        if (playerState == State.Finished) {
            if (player.getPlayWhenReady()) {
                analyticsSessionType = 0;
                startAnalyticsSession();
            } else {
                analyticsSessionType = 1;
            }
        }
    }

    /**
     * Restarts the playback with the next available DRM system.
     *
     * @return True if the playback was restarted.
     */
    public final boolean tryDrmFallback(@NonNull BranovexMediaDrm.BranovexMediaDrmException mediaDrmError) {
        // Works only with the SDK fallback switch on, an open config and a DrmTodayConfiguration.
        // Each call excludes one more video DRM and restarts playback with the best one that is
        // left.
        if (!PlayerSDK.fallbackEnabled) {
            Log.debug("PlayerController", "DRM fallback is disabled");
            return false;
        }
        PlayerConfig playerConfig = getPlayerConfig();
        if (playerConfig != null) {
            DrmConfiguration drmConfiguration = playerConfig.drmConfiguration;
            if (drmConfiguration instanceof DrmTodayConfiguration) {
                Drm requestedDrm = drmConfiguration.drm;
                Drm bestAvailable = Drm.BestAvailable;
                // A fallback starts when the config asked for BestAvailable, or when an earlier
                // fallback already added entries to failedDrms. A restarted config names a
                // concrete DRM, so the second condition keeps the chain going.
                if (requestedDrm == bestAvailable || !failedDrms.isEmpty()) {
                    Drm videoDrm = playerConfig.drmConfiguration.getDrm();
                    Drm audioDrm = playerConfig.drmConfiguration.getAudioDrm();
                    if (videoDrm == null) {
                        Log.debug("PlayerController", "DRM can not be resolved");
                        return false;
                    }
                    // failedDrms only grows across restarts and is cleared only in destroy(). Each
                    // failure adds the current video DRM, so the chain ends once pickBestDrmExcluding
                    // has nothing left and returns null.
                    failedDrms.add(videoDrm);
                    Drm fallbackVideoDrm = DrmUtils.pickBestDrmExcluding(failedDrms);
                    if (fallbackVideoDrm == null) {
                        Log.debug("PlayerController", "DRM fallback not available");
                        return false;
                    }
                    // A configuration provider may replace the DRM configuration, and a null
                    // answer keeps the current one. The builder cast below needs the result to
                    // still be a DrmTodayConfiguration.
                    DrmConfiguration fallbackConfiguration = playerConfig.drmConfiguration;
                    ConfigurationProvider provider = this.configurationProvider;
                    if (provider != null) {
                        DrmConfiguration updatedConfiguration = provider.applyDrmConfiguration(fallbackConfiguration);
                        if (updatedConfiguration != null) {
                            fallbackConfiguration = updatedConfiguration;
                        }
                    }
                    // The audio DRM is resolved relative to the new video DRM, with the failed
                    // systems excluded as well.
                    Drm fallbackAudioDrm = DrmUtils.resolveDrmExcluding(fallbackVideoDrm, bestAvailable, failedDrms);
                    Log.debug("PlayerController", "DRM fallback video: " + videoDrm + " to " + fallbackVideoDrm
                            + ", audio: " + audioDrm + " to " + fallbackAudioDrm);
                    // Built from the getPlayerConfig snapshot, so position, volume and track
                    // choices carry over into the restarted session.
                    PlayerConfig.Builder builder = new PlayerConfig.Builder(playerConfig);
                    DrmTodayConfiguration.Builder drmBuilder = new DrmTodayConfiguration.Builder(
                            (DrmTodayConfiguration) fallbackConfiguration);
                    drmBuilder.drm(fallbackVideoDrm);
                    drmBuilder.audioDrm(fallbackAudioDrm);
                    builder.setDrmConfiguration(drmBuilder.get());
                    PlayerConfig config = builder.get();
                    // Release comes first, because openPlayer refuses to run while a config is
                    // stored.
                    release();
                    openPlayer(config);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Enables or disables all renderers of the given track type.
     */
    public final void applyRendererSelection(@NonNull final ExtendedTrackSelector trackSelector,
            @NonNull final List<Renderer> rendererList, final int trackType, final boolean select) {
        // Deselecting collects the indexes of all renderers with the track type. For example,
        // renderers with types [2, 1, 3] and trackType 1 give [1]. Selecting passes null instead
        // of a list. Either way the selector receives the current model first.
        List<Integer> disabledRenderers;
        if (!select) {
            disabledRenderers = new ArrayList<>();
            for (int i = 0; i < rendererList.size(); i++) {
                if (rendererList.get(i).getTrackType() == trackType) {
                    disabledRenderers.add(Integer.valueOf(i));
                }
            }
        } else {
            disabledRenderers = null;
        }
        trackSelector.setPlayerModel(playerModel);
        trackSelector.setDisabledRenderers(disabledRenderers);
    }

    @Nullable
    public DrmLicenseManager<FrameworkMediaCrypto> getDrmLicenseManager(TrackRendererPlugin.Type type) {
        for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
            if (manager instanceof DrmSessionManager2) {
                TrackRendererPlugin.Type rendererType = ((DrmSessionManager2) manager).getTrackType();
                if (rendererType == type || rendererType == TrackRendererPlugin.Type.Other) {
                    return manager;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the screen of the player view on while the playback plays.
     */
    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        applyKeepScreenOn(state);
    }

    /**
     * The screen stays on only while the flag is set and the new state is Playing. The view and
     * its root must exist.
     */
    public final void applyKeepScreenOn(@NonNull State newState) {
        IPlayerView view = playerView;
        if (view != null && view.getRootView() != null) {
            view.getRootView().setKeepScreenOn(keepScreenOn && newState == State.Playing);
        }
    }

    /**
     * The order is screen flag, listeners, then the looping seek, so listeners see Finished before
     * a loop restarts playback.
     */
    public final void dispatchStateChange(@NonNull State newState) {
        applyKeepScreenOn(newState);
        listeners.notifyStateChanged(newState);
        handleLooping(newState);
        Crashlog.setStringValue("CL-Playback-State", newState.toString());
    }

    public void setSSLSocketFactory(@Nullable SSLSocketFactory factory) {
        sslSocketFactoryRef.set(factory);
    }

    public long getDuration() {
        Player player = playerRef.get();
        if (player == null) {
            return -1L;
        }
        long duration = player.getDuration();
        // Negative values become -1. For example, player.getDuration() = 90,000 gives 90,000,000.
        return duration >= 0L ? duration * 1000L : -1L;
    }

    /**
     * Called from setState while state still holds the old value.
     */
    public final void onStateTransition(@NonNull State previousState, @NonNull State newState) {
        // Preparing can only be reached from Idle, once per open, so the registration thread
        // starts at most once per session.
        if (previousState == State.Preparing && newState == State.Buffering) {
            PlayerConfig config = configRef.get();
            if (config != null) {
                new LicenseRegistrationThread(this, config).start();
                Log.debug("PlayerController", "View loader started");
            } else {
                Log.error("PlayerController", "Cannot start view loader with invalid playback state");
            }
        }
        // Reports the position for the new state and, for Playing, schedules the next report.
        schedulePositionUpdate(newState);
        AnalyticsSession session = analyticsSessionRef.get();
        if ((newState == State.Playing || newState == State.Pausing) && seekAnalyticsPending && session != null) {
            seekAnalyticsPending = false;
            session.seekEnd();
        }
        // The period reset runs only when timeline listeners exist.
        if (newState == State.Finished && !listeners.getTimelineListeners().isEmpty()) {
            lastPeriodIndex = -1;
            listeners.notifyPeriodChanged(null);
        }
    }

    public void setSecondaryDisplay(int secondaryDisplay) {
        this.secondaryDisplay = secondaryDisplay;
    }

    @Nullable
    public ExternalSourceSelector getExternalSourceSelector() {
        return externalSourceSelector;
    }

    /**
     * Creates the track selector and the player for the given renderers.
     */
    public final synchronized void setupPlayer(@NonNull final PlayerPlugin plugin,
            @NonNull final List<TrackRendererPlugin.TrackRendererContainer> playerRenderers) {
        // Runs from OpenTask.onPostExecute on the main thread while the lock is held. It collects
        // the renderers, finds the target for the subtitle style, builds and configures the track
        // selector from the config, creates the player and then either prepares the content or
        // hands control to an ad loader.
        BaseRenderer videoRenderer = null;
        for (int i = 0; i < playerRenderers.size(); i++) {
            renderers.add(playerRenderers.get(i).renderer);
            // Track type 3 is text in ExoPlayer. A text renderer that observes styles itself is
            // used directly. Otherwise a SubtitleView registered under the container's viewId is
            // wrapped.
            if (playerRenderers.get(i).renderer.getTrackType() == 3) {
                TrackRendererPlugin.TrackRendererContainer rendererContainer = playerRenderers.get(i);
                if (rendererContainer.renderer instanceof SubtitlesStyleObserver) {
                    subtitlesStyleObserver = (SubtitlesStyleObserver) rendererContainer.renderer;
                } else {
                    if (null != rendererContainer.viewId) {
                        final View view = getViewById(rendererContainer.viewId);
                        if (view instanceof SubtitleView) {
                            // Downgrade to ExoPlayer view
                            subtitlesStyleObserver = new ExoSubtitlesStyleObserver((SubtitleView) view);
                        }
                    }
                }
            } else if (playerRenderers.get(i).renderer.getTrackType() == 2) {
                // With several video renderers, the last one in the list is handed to
                // VideoTrackSelection.
                videoRenderer = playerRenderers.get(i).renderer;
            }
        }

        // Reapplies the stored style to the observer that was just found.
        setSubtitlesStyle(subtitlesStyle);

        // Stops before creating a player when the config has already been cleared.
        final PlayerConfig config = configRef.get();
        if (config == null) {
            return;
        }

        // The factory gets this controller and the video renderer, which may be null when no video
        // renderer was found.
        VideoTrackSelection.Factory adaptiveTrackSelectionFactory = new VideoTrackSelection.Factory(this, videoRenderer);
        final ExtendedTrackSelector trackSelector = new ExtendedTrackSelector(adaptiveTrackSelectionFactory,
                new ExtendedTrackSelector.PlayerInfoProvider() {
                    @NonNull
                    @Override
                    public KeyStatus getKeyStatus(@NonNull UUID keyId, int trackType) {
                        // Only trackType 0 asks the managers, and only those for Video or Other.
                        // The first status that is not Unknown wins, and every other case returns
                        // Unknown.
                        for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
                            if (manager instanceof DrmSessionManager2) {
                                DrmSessionManager2 sessionManager = (DrmSessionManager2) manager;
                                if (trackType == 0 && (sessionManager.getTrackType() == TrackRendererPlugin.Type.Video
                                        || sessionManager.getTrackType() == TrackRendererPlugin.Type.Other)) {
                                    KeyStatus status = sessionManager.getKeyStatus(keyId);
                                    if (status != KeyStatus.Unknown) {
                                        return status;
                                    }
                                }
                            }
                        }
                        return KeyStatus.Unknown;
                    }

                    @Override
                    public int getPeriodIndex() {
                        // Without a player the period index is -1. Otherwise it is the offset
                        // within the current window.
                        ExoPlayer player = playerRef.get();
                        if (player == null) {
                            return -1;
                        }
                        return PlayerController.getWindowOffset(player);
                    }
                },
                new ExtendedTrackSelector.EventListener() {
                    @Override
                    public void onUnsupportedTrackType(int type) {
                        // Reported through notifyError only, so the controller is not released.
                        listeners.notifyError(new BranovexPlayerException(1, 9,
                            "No renderer found for content type: " + SdkConsts.getMediaTypeName(type), null,
                            "FilterException"));
                    }

                    @Override
                    public void onModelSelected(@NonNull ExtendedTrackSelector.ModelSelection modelSelection) {
                        // Preselected selections change nothing here.
                        if (!modelSelection.preselected) {
                            // From now on the live selection replaces the config's indexes in
                            // getGroupIndex and getTrackIndex.
                            trackSelectionCleared = true;
                            // The models are compared before replacing, because replacePlayerModel
                            // changes playerModel. DRM key ids are registered and listeners told
                            // only when the model really differs.
                            boolean shouldNotifyListeners = !playerModel.equals(modelSelection.playerModel);
                            replacePlayerModel(modelSelection.playerModel);
                            videoTrack = modelSelection.videoTrack;
                            audioTrack = modelSelection.audioTrack;
                            subtitleTrack = modelSelection.subtitleTrack;
                            if (shouldNotifyListeners) {
                                updateDrmLicenses(modelSelection);
                                listeners.notifyPlayerModelChanged();
                            }
                        }
                    }

                    @Override
                    public void onTrackSelected(int trackType, int filterReason) {
                        // A filtered track is reported through notifyError without releasing.
                        listeners.notifyError(FilterException.create(trackType, filterReason,
                                SdkConsts.describeFilterReason(filterReason)));
                    }

                    @Override
                    public void onTrackKeyStatusChanged() {
                        listeners.notifyTrackKeyStatusChanged();
                    }
                }, config);
        // Stored before the apply calls below, so setVideoFilterConfigurations reaches this
        // selector through trackSelectorRef.
        trackSelectorRef.set(trackSelector);
        // Viewport size
        trackSelector.setViewportSize(Util.getPhysicalDisplaySize(this.context));
        // Download Info
        applyDownloadInfo(trackSelector, config);
        // Video Resolution
        applyFilterByResolution(trackSelector, isDrmSecurityMatched());
        // Video Track Index from PlayerConfig
        applyVideoTrackIndex(trackSelector, config);
        // Video Filter
        setVideoFilterConfigurations(this.videoFilterConfig, this.videoFilterOverride);
        // Media Codec Selection
        applyMediaCodecSettings(trackSelector, getMediaCodecSelector(), config);
        // Audio selection
        applyAudioSelection(trackSelector, config);
        // Subtitle selection
        applySubtitleSelection(trackSelector, config);
        // Pending filters are used once. Clearing them stops a later setupPlayer from adding them
        // again.
        trackSelector.addModelFilters(this.pendingModelFilters);
        this.pendingModelFilters = null;
        // Configure the general ExoPlayer configuration
        configureExoConfiguration();

        // The view is attached before the player exists. setupPlayer does not give it a surface
        // itself.
        final IPlayerView view = this.playerView;
        if (null != view) {
            view.attach();
        }

        // The renderer array keeps the list order, which is what the index-based renderer
        // selection relies on.
        ExoPlayer player = ExoPlayerFactory.newInstance(this.context, renderers.toArray(new Renderer[renderers.size()]),
                trackSelector, createLoadControl(), this.bandwidthMeter, Util.getLooper(),
                config.useStandaloneMediaClock);
        this.playerRef.set(player);

        // Reapplied now that playerRef is set, so the current trickplay mode can set the player's
        // playback parameters.
        applyTrickplayConfiguration(getTrickplayConfiguration());

        // Must follow the player's creation, because the proxy is built with playerRef.get().
        configureAudioFocus();

        player.addListener(this.playerEventListener);
        // The track selector also serves as a DRM event listener and is removed again in
        // releasePlayer.
        addDrmEventListener(trackSelector);
        // A surface set before the player existed is applied now.
        Surface surface = this.pendingSurface;
        if (surface != null) {
            setPlayerSurface(surface);
            this.pendingSurface = null;
        }
        // Runs after configureAudioFocus, because setVolume sends nothing to renderers while the
        // focus manager is null.
        if (audioVolume != 1.0F) {
            setVolume(audioVolume);
        }

        // Baseline for the HDCP change check in handleCryptoError.
        hdcpLevel = getHdcpLevel();
        Log.debug("PlayerController", "HDCP level is " + hdcpLevel);

        if (null == config.adRequest && null == config.adSchedule) {
            this.mediaSource = buildMediaSource(plugin);
            // Tells audio focus about the current playWhenReady, passing 2, ExoPlayer's buffering
            // state, before preparing.
            audioFocusManager.handleSetPlayWhenReady(player.getPlayWhenReady(), 2);
            player.prepare(this.mediaSource);
            // positionToPlay is in microseconds and converted for the player. For example,
            // 5,000,000 becomes 5,000 ms. A value of 0 or less keeps the player's default start.
            long positionToPlay = config.positionToPlay;
            if (positionToPlay > 0L) {
                player.seekTo(TimeUtils.microsToMillis(positionToPlay));
            }
            if (shouldStartPlaying()) {
                startPlayback();
            }
        } else {
            // Reuses a loader set through setAdLoader. Otherwise the first provider that returns a
            // loader is used.
            AdLoader adLoader = adLoaderRef.get();
            if (null == adLoader) {
                adLoader = createAdLoader(config.adRequest);
                adLoaderRef.set(adLoader);
            }
            if (null != adLoader) {
                // Gives the loader this controller. releasePlayer later passes null.
                adLoader.setPlayerController(this);

                final ViewGroup container = adLoader.getAdContainer();
                final IPlayerView adView = this.playerView;
                if (null != adView && null != container) {
                    // Add the ad container to the view root.
                    adView.getRootView().addView(container);
                }
                try {
                    adLoader.initialize(config, plugin, new AdLoader.Listener() {});
                } catch (final Exception e) {
                    reportErrorAfterOpen(new BranovexPlayerException(2, 31, "Error creating media source", e, null));
                }
            } else {
                // No provider offered a loader for the request.
                reportErrorAfterOpen(new BranovexPlayerException(2, 31, "Ad request is not supported", null, null));
            }
        }
    }

    /**
     * Group index -2 selects by preferred language when one is given. 0 or more selects an
     * explicit group and track. Every other value clears the override.
     */
    public final void applySubtitleSelection(@NonNull final ExtendedTrackSelector trackSelector,
            @NonNull final PlayerConfig playerConfig) {
        int groupIndex = playerConfig.subtitleTrackGroupIdx;
        if (groupIndex == -2) {
            if (playerConfig.preferredTextLanguage != null) {
                trackSelector.setPreferredSubtitleLanguage(playerConfig.preferredTextLanguage);
            } else {
                // Explicit selection of no subtitles
                trackSelector.setSubtitleIndexOverride(null);
            }
        } else if (groupIndex >= 0) {
            trackSelector.setSubtitleIndexOverride(new TrackIndexOverride(groupIndex, playerConfig.subtitleTrackIdx));
        } else {
            // Explicit selection of no subtitles
            trackSelector.setSubtitleIndexOverride(null);
        }
    }

    /**
     * Reads the level from the first DrmSessionManager2 only, and returns null when there is none.
     */
    @Nullable
    public final String getHdcpLevel() {
        if (drmLicenseManagers.size() > 0) {
            for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
                if (manager instanceof DrmSessionManager2) {
                    return ((DrmSessionManager2) manager).getHdcpLevel();
                }
            }
        }
        return null;
    }

    /**
     * Builds a config from a saved bundle, lets the provider adjust it, reopens, and pauses again
     * when the config pauses on HDMI disconnect. openPlayer requires that the previous session has
     * already been released.
     */
    public void restartFromBundle(@NonNull final Bundle savedState, @Nullable final ConfigurationProvider configurationProvider) {
        PlayerConfig config = new PlayerConfig.Builder(savedState).get();
        if (null != configurationProvider) {
            PlayerConfig updatedConfig = configurationProvider.applyPlayerConfig(config);
            if (null != updatedConfig) {
                Log.debug("PlayerController", "Updated config before restart");
                config = updatedConfig;
            }
        }
        openPlayer(config);
        if (config.pauseOnHdmiDisconnected) {
            Log.debug("PlayerController", "Pausing on HDM disconnected");
            pausePlayback();
        }
    }

    /**
     * Ignored without a selector or while an ad plays. A null track is passed to the selector as
     * the override.
     */
    public void setSubtitleTrack(@Nullable SubtitleTrack track) {
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (selector != null && !adStatusChecker.isPlaying()) {
            selector.setPlayerModel(playerModel);
            selector.setSubtitleTrackOverride(track);
            this.subtitleTrack = track;
        }
    }

    @NonNull
    public InternalSourceSelector.Factory getSourceSelectorFactory() {
        if (sourceSelectorFactory == null) {
            sourceSelectorFactory = PlayerSDK.sourceSelectorFactory;
        }
        return sourceSelectorFactory;
    }

    /**
     * Requires a content URL or adverts data in the bundle. Components see the raw bundle before
     * the config is built from it, and analytics components are skipped while suspended.
     */
    public void open(@NonNull Bundle bundle) {
        if (bundle == null
                || bundle.getString("INTENT_URL", "").isEmpty() && bundle.getParcelable("INTENT_ADVERTS_DATA") == null) {
            throw new IllegalArgumentException("Bundle is null or no content url has been provided");
        }
        for (PlayerControllerPlugin.Component component : components) {
            if (component instanceof AnalyticsSession && analyticsSuspended) {
                continue;
            }
            try {
                component.onCreateView(this, bundle);
            } catch (Exception e) {
                Log.error("PlayerController",
                        "Error while delegating open bundle to player controller component for "
                        + String.valueOf(component.getClass()) + ": " + e.getMessage(), e);
            }
        }
        PlayerConfig config = new PlayerConfig.Builder(bundle).get();
        // Bundle values override the secondary display and the HD filter, and the current values
        // are the defaults.
        setSecondaryDisplay(bundle.getInt("INTENT_SECONDARY_DISPLAY", getSecondaryDisplay()));
        setHdContentFilter(bundle.getInt("INTENT_HD_CONTENT_FILTER", hdContentFilter));
        openPlayer(config);
    }

    /**
     * Stored first, so setupPlayer can apply it to an observer that appears later.
     */
    public void setSubtitlesStyle(@Nullable SubtitlesStyle style) {
        this.subtitlesStyle = style;
        SubtitlesStyleObserver observer = this.subtitlesStyleObserver;
        if (observer != null) {
            observer.applyStyle(style);
        }
    }

    /**
     * A configured latency wins. Otherwise a DASH manifest's suggestedPresentationDelayMs is used
     * when set, and otherwise 30,000 ms.
     */
    public int getLiveDelayMs() {
        int liveDelay;
        if (isLiveLatencyConfigured()) {
            liveDelay = getLiveConfiguration().liveEdgeLatencyMs;
        } else {
            liveDelay = 30000;
            Player player = playerRef.get();
            if (player != null) {
                Object currentManifest = player.getCurrentManifest();
                if (currentManifest instanceof DashManifest) {
                    long manifestDelay = ((DashManifest) currentManifest).suggestedPresentationDelayMs;
                    if (manifestDelay != C.TIME_UNSET) {
                        liveDelay = (int) manifestDelay;
                    }
                }
            }
        }
        return liveDelay;
    }

    /**
     * Fails fast instead of blocking. A held permit or a stored config only logs a warning. With a
     * valid config the permit stays held until preparePlayer releases it. An invalid config
     * releases the permit and throws.
     */
    public void openPlayer(@NonNull PlayerConfig config) {
        if (!lock.tryAcquire()) {
            Log.warn("PlayerController", "The current controller should be released first");
            return;
        }
        if (configRef.get() != null) {
            Log.warn("PlayerController", "The current controller should be released first");
            lock.release();
            return;
        }
        if (config != null) {
            String contentUrl = config.contentUrl;
            // Valid inputs are a content URL that is not empty, or no URL but an ad request. For
            // example, a null URL with an ad request passes, and a null URL with no ad request
            // throws.
            if ((contentUrl != null || config.adRequest != null) && (contentUrl == null || !contentUrl.isEmpty())) {
                configRef.set(config);
                List<AnalyticsSession> sessions = null;
                trickplayMode = new DefaultPlaybackMode();
                // Looping can only be switched on here. The config enables it or the current value
                // is kept.
                setLooping(config.enableLooping || isLooping());
                installConfigRequestModifier(config);
                addSideloadedTracks(config);
                restartPending = false;
                // Each open starts at normal speed, whatever the previous session used.
                setPlaybackSpeed(1.0F);
                audioVolume = config.audioVolume;
                trackSelectionCleared = false;
                // Crash log keys describe the content and DRM, so later crash reports carry them.
                Crashlog.setStringValue("CL-Playback-URL", config.contentUrl);
                DrmConfiguration drmConfiguration = config.drmConfiguration;
                if (drmConfiguration != null) {
                    Crashlog.setStringValue("CL-DRM-URL", drmConfiguration.url);
                    Crashlog.setStringValue("CL-DRM-Offline-Id", config.drmConfiguration.offlineId);
                    DrmConfiguration currentDrmConfiguration = config.drmConfiguration;
                    if (currentDrmConfiguration instanceof DrmTodayConfiguration) {
                        DrmTodayConfiguration drmToday = (DrmTodayConfiguration) currentDrmConfiguration;
                        Enum drm = drmToday.getDrm();
                        Drm audioDrm = drmToday.getAudioDrm();
                        Crashlog.setStringValue("CL-DRM-RequestID", drmToday.logRequestId);
                        Crashlog.setStringValue("CL-DRM-AssetID", drmToday.assetId);
                        Crashlog.setStringValue("CL-DRM-VariantID", drmToday.variantId);
                        Crashlog.setStringValue("CL-DRM-Type", drm != null ? drm.toString() : null);
                        Crashlog.setStringValue("CL-DRM-Audio-Type", audioDrm != null ? drmToday.getAudioDrm().toString() : null);
                        Crashlog.setStringValue("CL-DRM-Device-Level", drmToday.getSecurityLevel().toString());
                    }
                }
                AnalyticsMetaData metaData = config.analyticsMetaData;
                if (metaData != null) {
                    setAnalyticsMetaData(metaData);
                }
                // A new analytics proxy is built only when no session is set. After
                // setAnalyticsSession the installed session is kept until release.
                if (analyticsSessionRef.get() == null) {
                    sessions = new ArrayList<>();
                }
                // Every component is configured, and analytics ones are also collected for the
                // proxy unless analytics is suspended.
                for (PlayerControllerPlugin.Component component : components) {
                    boolean isAnalytics = component instanceof AnalyticsSession;
                    if (isAnalytics && !analyticsSuspended && sessions != null) {
                        sessions.add((AnalyticsSession) component);
                    }
                    if (isAnalytics && analyticsSuspended) {
                        continue;
                    }
                    try {
                        component.onConfigure(this, config);
                    } catch (Exception e) {
                        Log.error("PlayerController",
                                "Error while delegating open state to player controller component for "
                                + String.valueOf(component.getClass()) + ": " + e.getMessage(), e);
                    }
                }
                if (sessions != null && !sessions.isEmpty()) {
                    seekAnalyticsPending = false;
                    analyticsSessionRef.set(new AnalyticsSessionProxy(sessions));
                }
                analyticsSessionType = config.analyticsSessionType;
                videoFilterConfig = config.videoFilter;
                // A size filter other than unlimitedSize overrides the maximum width and height of
                // the config's video filter and sets its enabled flag to false.
                if (!SdkConsts.unlimitedSize.equals(config.videoSizeFilter)) {
                    Log.debug("PlayerController", "Using video size filter with width = " + config.videoSizeFilter.x
                            + " height = " + config.videoSizeFilter.y);
                    VideoFilterConfiguration.Builder builder = new VideoFilterConfiguration.Builder(videoFilterConfig);
                    builder.setMaxWidth(config.videoSizeFilter.x);
                    builder.setMaxHeight(config.videoSizeFilter.y);
                    builder.setEnabled(false);
                    videoFilterConfig = builder.get();
                }
                // The configurations are applied before preparePlayer, so the load control and
                // track selector built later see them.
                setAbrConfiguration(config.abrConfiguration);
                setBufferConfiguration(config.bufferConfiguration);
                setLiveConfiguration(config.liveConfiguration);
                setNetworkConfiguration(config.networkConfiguration);
                trickplayEnabled = config.trickplayEnabled;
                applyTrickplayConfiguration(config.trickplayConfiguration);
                configureNetworkRegistration(config);
                // preparePlayer releases the permit on every path.
                preparePlayer();
                return;
            }
        }
        lock.release();
        throw new IllegalArgumentException("Player Configuration is null or no content url has been provided");
    }

    /**
     * Assigns the surface to the player.
     *
     * @param surface The surface.
     */
    public void setPlayerSurface(@Nullable final Surface surface) {
        // With a player, every video renderer (type 2) gets a message of type 1 carrying the
        // surface. Without a player, the surface waits in pendingSurface for setupPlayer.
        final ExoPlayer player = this.playerRef.get();
        this.playerSurface = surface;
        if (player != null) {
            List<PlayerMessage> messages = new ArrayList<>();
            for (Renderer renderer : renderers) {
                if (renderer.getTrackType() == 2) {
                    PlayerMessage message = player.createMessage(renderer);
                    message.setType(1);
                    message.setPayload(surface);
                    message.send();
                    messages.add(message);
                }
            }
            // Blocking only when the surface is cleared means that, once this returns, no video
            // renderer uses the old surface any more.
            if (surface == null) {
                try {
                    // Wait until the surface has been removed from all renderers
                    for (PlayerMessage message : messages) {
                        message.blockUntilDelivered();
                    }
                } catch (InterruptedException e) {
                    // Re-interrupt the thread to trigger the interruption further up in the stack.
                    Thread.currentThread().interrupt();
                }
            }
            this.pendingSurface = null;
        } else {
            this.pendingSurface = surface;
        }
    }

    @NonNull
    public BranovexLoadControl createLoadControl() {
        BranovexLoadControl control = loadControlRef.get();
        if (control == null) {
            control = new BranovexLoadControl(getBufferConfiguration());
            loadControlRef.set(control);
        }
        return control;
    }

    public void openFromBundle(@NonNull Bundle bundle) {
        open(bundle);
    }

    /**
     * Opens the playback that saveState stored in the bundle.
     */
    public void restoreState(@NonNull Bundle savedState) {
        openFromBundle(savedState);
    }

    /**
     * Rejects null or invalid configurations and keeps the current one. A valid one is stored and
     * the trickplay mode is refreshed at once.
     */
    public boolean applyTrickplayConfiguration(@NonNull TrickplayConfiguration configuration) {
        if (configuration != null && configuration.isValid()) {
            if (configuration != null) {
                this.trickplayConfig = configuration;
            }
            updateTrickplayMode();
            return true;
        }
        Log.warn("PlayerController", "Refusing to apply invalid TrickplayConfiguration: " + configuration);
        return false;
    }

    @NonNull
    public DataSourceFactory createDataSourceFactory(int type) {
        return new ModifierDataSourceFactory(getDataSourceFactory(), type, requestModifiers, responseModifiers,
                getNetworkConfiguration());
    }

    /**
     * Delegated, so the behaviour depends on the active trickplay mode.
     */
    public void pausePlayback() {
        trickplayMode.pause();
    }

    /**
     * Swaps in a modifier for the new config without stacking a second one.
     */
    public void installConfigRequestModifier(@NonNull PlayerConfig config) {
        ConfigRequestModifier currentModifier = this.configRequestModifier;
        if (currentModifier != null) {
            removeRequestModifier(currentModifier);
        }
        addRequestModifier(this.configRequestModifier = new ConfigRequestModifier(config));
    }

    @NonNull
    public final PlaybackParameters createPlaybackParameters(float speed) {
        PlayerConfig config = configRef.get();
        if (config == null) {
            return new PlaybackParameters(speed);
        }
        return new PlaybackParameters(speed, 1.0F, false, config.playbackParamsMode, config.playbackParamsValue);
    }

    public void catchup(long position, @NonNull CatchupConfiguration.Type type) {
        // The catch-up position is given in milliseconds and converted to the microseconds that
        // setPosition expects.
        setPosition(C.msToUs(position));
        listeners.notifyCatchupTypeChanged(type);
    }

    /**
     * Only the default selector takes the decoder mode and preferred decoders. The track selector
     * always gets the codec filter.
     */
    public final void applyMediaCodecSettings(@NonNull ExtendedTrackSelector trackSelector,
            @NonNull MediaCodecSelector selector, @NonNull PlayerConfig config) {
        if (selector instanceof DefaultMediaCodecSelector) {
            DefaultMediaCodecSelector defaultSelector = (DefaultMediaCodecSelector) selector;
            defaultSelector.setDecoderMode(config.videoCodecFilter);
            defaultSelector.updatePreferredDecoders(config.preferredCodecInfos);
        }
        trackSelector.setPlaybackType(config.videoCodecFilter);
    }

    /**
     * Returns the player plugin to use for playback.
     *
     * @param config The player configuration.
     * @return The player plugin to use or null if no plugin is available.
     */
    @Nullable
    public PlayerPlugin findPlayerPlugin(@NonNull final PlayerConfig config) {
        // Returns the first registered plugin that supports the content type and DRM
        // configuration, so the registration order decides.
        for (final PlayerPlugin plugin : PlayerSDK.getPlayerPlugins()) {
            if (plugin.supportsDrm(config.contentType, config.drmConfiguration)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Delegated, so the behaviour depends on the active trickplay mode.
     */
    public void startPlayback() {
        trickplayMode.play();
    }

    /**
     * A null main filter restores the SDK default. The selector is updated only when one exists.
     */
    public void setVideoFilterConfigurations(@Nullable VideoFilterConfiguration videoFilterConfig,
            @Nullable VideoFilterConfiguration filterOverride) {
        this.videoFilterConfig = videoFilterConfig == null ? PlayerSDK.videoFilterConfiguration : videoFilterConfig;
        this.videoFilterOverride = filterOverride;
        final ExtendedTrackSelector selector = this.trackSelectorRef.get();
        if (selector != null) {
            selector.setVideoFilterConfigurations(this.videoFilterConfig, filterOverride);
        }
    }

    /**
     * Microseconds, from the player's milliseconds times 1000. For example, 2,500 ms gives
     * 2,500,000. Without a player the config's start position is returned, and negative values
     * become 0.
     */
    public long getPosition() {
        Player player = playerRef.get();
        if (player == null) {
            PlayerConfig config = configRef.get();
            return config != null ? config.positionToPlay : 0L;
        }
        long position = player.getCurrentPosition() * 1000L;
        return position >= 0L ? position : 0L;
    }

    @SuppressLint("WrongConstant")
    public void preparePlayer() {
        PlayerConfig config = configRef.get();
        if (config == null) {
            lock.release();
            Log.warn("PlayerController", "No playback state available, unable to prepare player!");
            return;
        }
        Log.debug("PlayerController", "Initializing player backend for: " + config.contentUrl);
        Log.debug("PlayerController", "" + getBufferConfiguration());
        Log.debug("PlayerController", "" + getLiveConfiguration());
        PlayerPlugin plugin = findPlayerPlugin(config);
        if (plugin != null) {
            // Type 0 starts analytics now. Type 1 waits for play.
            if (analyticsSessionType == 0) {
                startAnalyticsSession();
            }
            lock.release();
            (openTask = new OpenTask(plugin)).execute(new Void[0]);
        } else {
            lock.release();
            // Reported after releasing the permit, so release inside reportError can take it.
            reportError(new BranovexPlayerException(2, 11, "No playback plugin is found", null));
        }
    }

    /**
     * Passes the result of isDrmSecurityMatched straight through.
     */
    public final void applyFilterByResolution(@NonNull final ExtendedTrackSelector trackSelector, final boolean filter) {
        trackSelector.setHighResolutionAllowed(filter);
    }

    /**
     * Like getPosition, but uses the player's content position, in microseconds.
     */
    public long getContentPosition() {
        Player player = playerRef.get();
        if (player == null) {
            PlayerConfig config = configRef.get();
            return config != null ? config.positionToPlay : 0L;
        }
        long position = player.getContentPosition() * 1000L;
        return position >= 0L ? position : 0L;
    }

    /**
     * Duplicates are ignored, so a manager is closed only once on release.
     */
    public void addDrmLicenseManager(@NonNull DrmLicenseManager manager) {
        if (!drmLicenseManagers.contains(manager)) {
            drmLicenseManagers.add(manager);
        }
    }

    /**
     * Ignored without a selector or while an ad plays. Otherwise it clears the initial selection,
     * pins the quality's format (or no format for null) and reselects tracks at once.
     */
    public void setVideoQuality(@Nullable VideoTrackQuality quality) {
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (selector != null && !adStatusChecker.isPlaying()) {
            AbrConfiguration.Builder builder = getAbrConfiguration().toBuilder();
            builder.setInitialTrackSelection(-1, false);
            builder.setManualSelection(quality == null ? null : quality.getFormat());
            setAbrConfiguration(builder.get());
            selector.setPlayerModel(playerModel);
            selector.reselectTracks();
        }
    }

    public int getSecondaryDisplay() {
        return secondaryDisplay;
    }

    /**
     * Releases the player, then drops the analytics and HDCP retry state. handleCryptoError calls
     * releasePlayer directly, so its retry state survives.
     */
    public synchronized void release() {
        releasePlayer();
        analyticsSessionRef.set(null);
        analyticsSessionType = 0;
        hdcpRetryPending = false;
        hdcpRetryState = null;
    }

    /**
     * Assigns the audio volume to all audio renderers.
     *
     * @param volume The volume to set.
     */
    public void setVolume(final float volume) {
        // Stored first, so setupPlayer or a focus change can apply it later when no player exists
        // yet.
        this.audioVolume = volume;
        final ExoPlayer player = this.playerRef.get();
        if (player != null) {
            final AudioFocusManagerProxy focusManager = this.audioFocusManager;
            if (focusManager != null) {
                // The renderers get the user volume × focusManager.getVolumeMultiplier(). For example, 0.8 with a
                // multiplier of 0.5 gives 0.4. audioVolume keeps the unscaled value for getVolume
                // and saved state.
                final float rendererVolume = volume * focusManager.getVolumeMultiplier();
                for (final Renderer renderer : this.renderers) {
                    // Track type 1 is audio. Message type 2 carries the scaled volume.
                    if (renderer.getTrackType() == 1) {
                        final PlayerMessage message = player.createMessage(renderer);
                        message.setType(2);
                        message.setPayload(rendererVolume);
                        message.send();
                    }
                }
            }
        }
    }

    /**
     * Duration of the current window in microseconds, or TIME_UNSET without a player or with an
     * empty timeline.
     */
    public long getWindowDuration() {
        Player player = playerRef.get();
        if (player != null) {
            Timeline currentTimeline = player.getCurrentTimeline();
            if (!currentTimeline.isEmpty()) {
                Timeline.Window window = new Timeline.Window();
                currentTimeline.getWindow(player.getCurrentWindowIndex(), window);
                return window.getDurationUs();
            }
        }
        return C.TIME_UNSET;
    }

    /**
     * Blocks for the permit, so it waits for a setup in progress to finish. An interrupt abandons
     * the release without changing anything.
     */
    public synchronized void releasePlayer() {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            Log.error("PlayerController", "Exception during release: " + e.getMessage());
            return;
        }
        // preserveState true keeps the trickplay mode from resuming playback during teardown.
        trickplayMode.detach(this, true);
        State playerState = getPlayerState();
        Log.info("PlayerController", "Releasing player");
        PlayerConfig config = configRef.get();
        // Without a config the surface counts as preserved.
        boolean preserveSurface = config == null || config.preserveSurface;
        configRef.set(null);
        mediaSource = null;
        restartPending = false;
        seekBuffering = false;
        AudioFocusManagerProxy focusManager = audioFocusManager;
        if (focusManager != null) {
            focusManager.handleStop();
            audioFocusManager = null;
        }
        pendingAudioTrack = null;
        bandwidthMeter.setDelegate(null);
        AnalyticsSession session = analyticsSessionRef.get();
        if (session != null) {
            session.stop();
        }
        // Stops the per-second position reports.
        mainHandler.removeCallbacks(positionUpdateRunnable);
        controllerDispatcher.reset();
        Player player = playerRef.get();
        if (player != null) {
            player.removeListener(playerEventListener);
            player.release();
            playerRef.set(null);
        }
        // The task may still be running. Cancelling makes its onPostExecute stop after taking the
        // permit.
        OpenTask task = openTask;
        if (task != null) {
            task.cancel();
            openTask = null;
        }
        renderers.clear();
        subtitlesStyleObserver = null;
        // When the surface is not preserved, the view is detached and the ad container removed.
        // Otherwise the surface moves into pendingSurface for the next setupPlayer.
        if (playerView != null) {
            if (!preserveSurface) {
                ViewGroup adContainer;
                if (adLoaderRef.get() != null) {
                    adContainer = adLoaderRef.get().getAdContainer();
                } else {
                    adContainer = null;
                }
                if (adContainer != null) {
                    playerView.getRootView().removeView(adContainer);
                }
                playerView.detach();
                playerSurface = null;
            } else if (playerSurface != null) {
                Log.debug("PlayerController", "Preserving player view surface");
                pendingSurface = playerSurface;
            }
        }
        if (adLoaderRef.get() != null) {
            adLoaderRef.get().setPlayerController(null);
        }
        adLoaderRef.set(null);
        // Listeners see an empty model after every release.
        playerModel = new PlayerModel();
        listeners.notifyPlayerModelChanged();
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (selector != null) {
            removeDrmEventListener(selector);
        }
        trackSelectorRef.set(null);
        playRequested = null;
        if (lastPeriodIndex != -1) {
            lastPeriodIndex = -1;
            if (!listeners.getTimelineListeners().isEmpty()) {
                listeners.notifyPeriodChanged(null);
            }
        }
        // Each manager is closed and the list emptied, so the next session registers fresh
        // managers.
        for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
            manager.close();
        }
        drmLicenseManagers.clear();
        State idle = State.Idle;
        // Every state other than Idle may move to Idle, so this always lands on Idle.
        setState(idle);
        loadControlRef.set(null);
        NetworkRegistrationClient registrationClient = networkRegistrationRef.get();
        if (registrationClient != null) {
            removeMetadataListener(registrationClient);
            registrationClient.release();
            networkRegistrationRef.set(null);
        }
        // The permit is released before the released notification, so a listener that reopens can
        // take it.
        lock.release();
        // The released notification fires only if the player had left Idle. A second release on an
        // idle controller reports nothing.
        if (playerState != idle) {
            listeners.notifyPlayerReleased(this);
        }
    }

    /**
     * Only DASH content (type 0, as in contentTypeName) with registration enabled gets a client,
     * and an existing one is kept. Otherwise any client is removed as a metadata listener.
     */
    public final void configureNetworkRegistration(@NonNull PlayerConfig config) {
        if (config.networkRegistrationEnabled && config.contentType == 0) {
            if (networkRegistrationRef.get() == null) {
                NetworkConfiguration configuration = config.networkConfiguration;
                NetworkRegistrationClient registrationClient = new NetworkRegistrationClient(
                        configuration.manifestConnectionTimeoutMs, configuration.manifestReadTimeoutMs);
                addMetadataListener(registrationClient);
                networkRegistrationRef.set(registrationClient);
            }
        } else {
            NetworkRegistrationClient registrationClient = networkRegistrationRef.get();
            if (registrationClient != null) {
                removeMetadataListener(registrationClient);
                networkRegistrationRef.set(null);
            }
        }
    }

    /**
     * The track's own group index wins. For a null track, -1 after a live selection, else the
     * config's default.
     */
    public final int getGroupIndex(Track track, int defaultIndex) {
        if (track != null) {
            return track.getGroupIndex();
        }
        if (trackSelectionCleared) {
            return -1;
        }
        return defaultIndex;
    }

    public void removeDrmEventListener(@NonNull DrmEventListener listener) {
        listeners.removeDrmEventListener(listener);
    }

    /**
     * Resets to Unknown, so the first broadcast after registering only records the plug state.
     */
    public final void registerHdmiReceiver() {
        this.connectionState = HdmiConnectionState.Unknown;
        if (Build.VERSION.SDK_INT >= 21) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.action.HDMI_AUDIO_PLUG");
            context.registerReceiver(hdmiReceiver, filter);
        }
    }

    /**
     * Same rule as getGroupIndex, but for the track index.
     */
    public final int getTrackIndex(Track track, int defaultIndex) {
        if (track != null) {
            return track.getTrackIndex();
        }
        if (trackSelectionCleared) {
            return -1;
        }
        return defaultIndex;
    }

    /**
     * Stops at the first manager that fails, so later managers keep their licenses.
     */
    public void removeLicenses() throws BranovexPlayerException {
        if (drmLicenseManagers.isEmpty()) {
            throw new BranovexPlayerException(2, 19, "No DRM license managers found!", null);
        }
        for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
            try {
                manager.remove();
            } catch (Exception e) {
                throw new BranovexPlayerException(2, 19, "Error while removing licenses: " + e.getMessage(), e);
            }
        }
    }

    @NonNull
    public final List<MediaSource> createSubtitleSources(@NonNull List<SubtitleTrack> tracks) {
        List<MediaSource> sources = new ArrayList<>();
        for (SubtitleTrack track : tracks) {
            Format format = Format.createTextSampleFormat(track.getId(), track.getMimeType(), null, -1, 0, track.getLanguage(), -1, null)
                    .copyWithMetadata(new Metadata(new TextTrackMetadata(track.getUrl(), track.getName())));
            sources.add(new SingleSampleMediaSource(Uri.parse(track.getUrl()), createDataSourceFactory(1), format,
                    C.TIME_UNSET));
        }
        return sources;
    }

    public void removeMetadataListener(@NonNull MetadataListener listener) {
        listeners.removeMetadataListener(listener);
    }

    public void clearViews() {
        // Components are told through notifyViewsChanged even when the map was already empty.
        viewsById.clear();
        notifyViewsChanged();
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void removePlayerControllerListener(@NonNull PlayerControllerListener listener) {
        listeners.removePlayerControllerListener(listener);
    }

    /**
     * Switches to the trickplay mode that matches the current configuration.
     */
    public final void updateTrickplayMode() {
        // Chooses DefaultPlaybackMode when trickplay is off and no override exists, else the mode
        // named by speedupMode. A new mode replaces the current one only when its class differs,
        // and the old mode is detached without preserving state. apply always runs on whichever
        // mode is current.
        TrickplayConfiguration configuration = getActiveTrickplayConfiguration();
        TrickplayMode nextMode;
        if (!trickplayEnabled && !isTrickplayOverrideActive()) {
            if (!(trickplayMode instanceof DefaultPlaybackMode)) {
                nextMode = new DefaultPlaybackMode();
            } else {
                nextMode = null;
            }
        } else {
            switch (configuration.speedupMode) {
                case SEEK:
                    if (!(trickplayMode instanceof SeekTrickplay)) {
                        nextMode = new SeekTrickplay(trickplayMode);
                    } else {
                        nextMode = null;
                    }
                    break;
                case DECODER:
                    if (!(trickplayMode instanceof DecoderTrickplay)) {
                        nextMode = new DecoderTrickplay(trickplayMode);
                    } else {
                        nextMode = null;
                    }
                    break;
                default:
                    nextMode = null;
                    break;
            }
        }
        if (nextMode != null) {
            trickplayMode.detach(this, false);
            trickplayMode = nextMode;
            nextMode.attach(this);
        }
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (selector != null) {
            // The selector receives the configuration only when trickplay is enabled, not for an
            // override alone.
            selector.setTrickplayConfiguration(trickplayEnabled ? configuration : null);
        }
        trickplayMode.apply(configuration);
    }

    /**
     * Returns -2 when a kept initial selection is set or the manually chosen format matches an
     * offered quality, and -1 otherwise. applyCurrentSettings carries a quality over only for -2.
     */
    public int getVideoQualitySelectionMode() {
        AbrConfiguration abrConfiguration = getAbrConfiguration();
        if (abrConfiguration.keepInitialSelection && abrConfiguration.initialTrackSelection != -1) {
            return -2;
        }
        Format format = abrConfiguration.manualSelection;
        if (format != null) {
            for (VideoTrackQuality quality : getVideoQualities()) {
                if (VideoTrackSelection.isSameFormat(format, quality.getFormat())) {
                    return -2;
                }
            }
        }
        return -1;
    }

    public void removePlayerListener(@NonNull PlayerListener listener) {
        listeners.removePlayerListener(listener);
    }

    /**
     * Matches the new format to a quality in the model before notifying, so listeners get both.
     */
    public void onVideoFormatChanged(@NonNull Format format, int reason, long mediaTimeMs) {
        Log.info("PlayerController",
                "Video format change triggered: " + SdkConsts.getSelectionReasonName(reason) + ". New format:"
                + format.codecs + " " + format.width + "x" + format.height + " " + format.bitrate);
        VideoTrackQuality quality = playerModel.selectVideoQualityForFormat(format);
        listeners.notifyVideoFormatChanged(format, reason, mediaTimeMs, quality);
    }

    public float getVolume() {
        return audioVolume;
    }

    public void removeRequestModifier(@NonNull RequestModifier modifier) {
        requestModifiers.remove(modifier);
    }

    public void addDrmEventListener(@NonNull DrmEventListener listener) {
        listeners.addDrmEventListener(listener);
    }

    public boolean hasConfigurationProvider() {
        return configurationProvider != null;
    }

    public void removeStreamingEventListener(@NonNull StreamingEventListener listener) {
        listeners.removeStreamingEventListener(listener);
    }

    public void addFormatChangeListener(@NonNull FormatChangeListener listener) {
        listeners.addFormatChangeListener(listener);
    }

    public boolean isVideoDisabled() {
        return videoDisabled;
    }

    public void removeVideoRendererListener(@NonNull VideoRendererListener listener) {
        listeners.removeVideoRendererListener(listener);
    }

    public void addMetadataListener(@NonNull MetadataListener listener) {
        listeners.addMetadataListener(listener);
    }

    public boolean isTrickplayOverrideActive() {
        return trickplayOverride != null;
    }

    public void addPlayerControllerListener(@NonNull PlayerControllerListener listener) {
        listeners.addPlayerControllerListener(listener);
    }

    /**
     * false without an open config.
     */
    public boolean isDrmSecurityMatched() {
        PlayerConfig config = configRef.get();
        return config != null && SelectorUtils.matchesSecurityFlags(hdContentFilter, config.drmConfiguration);
    }

    /**
     * Switches audio renderers back on only when a track was parked, then forgets it.
     */
    public final void applyPendingAudioTrack() {
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (selector == null) {
            return;
        }
        if (pendingAudioTrack != null) {
            applyRendererSelection(selector, renderers, 1, true);
            pendingAudioTrack = null;
        }
    }

    public void addPlayerListener(@NonNull PlayerListener listener) {
        listeners.addPlayerListener(listener);
    }

    public boolean isLive() {
        Player player = playerRef.get();
        boolean live = false;
        if (player != null) {
            Object currentManifest = player.getCurrentManifest();
            // Live means the window is dynamic and the manifest is not a static DASH manifest.
            boolean staticDash = currentManifest instanceof DashManifest && !((DashManifest) currentManifest).dynamic;
            if (player.isCurrentWindowDynamic() && !staticDash) {
                live = true;
            }
        }
        return live;
    }

    /**
     * Only URL, MIME type, language and name are stored for each track. An empty list writes
     * nothing.
     */
    public final void saveSubtitleTracks(@NonNull Bundle bundle, @NonNull List<SubtitleTrack> tracks) {
        if (tracks.size() > 0) {
            ArrayList<Bundle> subtitleBundles = new ArrayList<>();
            for (SubtitleTrack track : tracks) {
                Bundle trackBundle = new Bundle();
                trackBundle.putString("INTENT_SUBTITLE_URL", track.getUrl());
                trackBundle.putString("INTENT_SUBTITLE_MIME_TYPE", track.getMimeType());
                trackBundle.putString("INTENT_SUBTITLE_LANGUAGE", track.getLanguage());
                trackBundle.putString("INTENT_SUBTITLE_NAME", track.getName());
                subtitleBundles.add(trackBundle);
            }
            bundle.putParcelableArrayList("INTENT_SUBTITLE_BUNDLE_ARRAYLIST", subtitleBundles);
        }
    }

    public void addRequestModifier(@NonNull RequestModifier modifier) {
        requestModifiers.add(modifier);
    }

    /**
     * A latency of -1 means unset.
     */
    public boolean isLiveLatencyConfigured() {
        return getLiveConfiguration() != null && getLiveConfiguration().liveEdgeLatencyMs != -1;
    }

    /**
     * Writes the getPlayerConfig snapshot plus controller settings, data source parameters,
     * sideloaded subtitles and analytics metadata. It returns false and writes nothing without an
     * open config.
     */
    public boolean saveState(@NonNull Bundle bundle) {
        PlayerConfig playerConfig = getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.saveToBundle(bundle);
            bundle.putInt("INTENT_HD_CONTENT_FILTER", hdContentFilter);
            bundle.putInt("INTENT_SECONDARY_DISPLAY", secondaryDisplay);
            bundle.putBoolean("INTENT_ENABLE_LOOPING", isLooping());
            bundle.putParcelable("INTENT_BUFFER_CONFIGURATION", getBufferConfiguration());
            bundle.putParcelable("INTENT_LIVE_CONFIGURATION", getLiveConfiguration());
            DataSourceFactory dataSourceFactory = getDataSourceFactory();
            Map<String, String> queryParameter = dataSourceFactory.getQueryParameter();
            if (queryParameter.size() > 0) {
                Bundle queryBundle = new Bundle();
                for (Map.Entry<String, String> entry : queryParameter.entrySet()) {
                    queryBundle.putString(entry.getKey(), entry.getValue());
                }
                bundle.putBundle("INTENT_QUERY_PARAMS_BUNDLE", queryBundle);
            }
            Map<String, String> headerParameter = dataSourceFactory.getHeaderParameter();
            if (headerParameter.size() > 0) {
                Bundle headerBundle = new Bundle();
                for (Map.Entry<String, String> entry : headerParameter.entrySet()) {
                    headerBundle.putString(entry.getKey(), entry.getValue());
                }
                bundle.putBundle("INTENT_HEADER_PARAMS_BUNDLE", headerBundle);
            }
            saveSubtitleTracks(bundle, playerModel.getSideloadedSubtitleTracks());
            bundle.putParcelable("INTENT_ABR_CONFIGURATION", getAbrConfiguration());
            AnalyticsMetaData metaData = getAnalyticsMetaData();
            if (metaData != null) {
                bundle.putParcelable("INTENT_ANALYTICS_DATA", metaData);
            }
            // Runs last, so the trickplay mode's keys replace any keys with the same name written
            // above.
            trickplayMode.saveState(bundle);
            return true;
        }
        return false;
    }

    @NonNull
    public AbrConfiguration getAbrConfiguration() {
        AbrConfiguration configuration = abrConfigRef.get();
        if (configuration == null) {
            configuration = new AbrConfiguration.Builder().get();
            abrConfigRef.set(configuration);
        }
        return configuration;
    }

    @NonNull
    public AdClientInterface getAdClientInterface() {
        return adClient;
    }

    @NonNull
    public AdInterface getAdInterface() {
        return adStatusChecker;
    }

    @Nullable
    public AnalyticsMetaData getAnalyticsMetaData() {
        return analyticsMetaData;
    }

    @Nullable
    public AnalyticsSession getAnalyticsSession() {
        return analyticsSessionRef.get();
    }

    public AudioFocusCallback getAudioFocusCallback() {
        return audioFocusCallback;
    }

    @Nullable
    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    @NonNull
    public List<AudioTrack> getAudioTracks() {
        return playerModel.getAudioTracks();
    }

    @NonNull
    public BandwidthMeterWrapper getBandwidthMeterWrapper() {
        return bandwidthMeter;
    }

    @NonNull
    public BufferConfiguration getBufferConfiguration() {
        return bufferConfiguration;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public DataSourceFactory getDataSourceFactory() {
        DataSourceFactory factory = dataSourceFactoryRef.get();
        if (factory == null) {
            factory = new DefaultDataSourceFactory(getContext(), new TransferListener() {
                @Override
                public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    listeners.notifyTransferStarted(source, dataSpec, isNetwork);
                }

                @Override
                public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    listeners.notifyTransferEnded(source, dataSpec, isNetwork);
                }

                @Override
                public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                    listeners.notifyBytesTransferred(source, dataSpec, isNetwork, bytesTransferred);
                }

                @Override
                public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {}
            }, new HttpListener() {
                @Override
                public void onRedirect(int type, int code, @NonNull URL url, @NonNull URL targetUrl) {
                    listeners.notifyHttpEvent(type, code, url, targetUrl);
                }
            }, this);
            dataSourceFactoryRef.set(factory);
        }
        return factory;
    }

    @NonNull
    public LiveConfiguration getLiveConfiguration() {
        return liveConfiguration;
    }

    @NonNull
    public Handler getMainHandler() {
        return mainHandler;
    }

    @NonNull
    public MediaCodecSelector getMediaCodecSelector() {
        DefaultMediaCodecSelector selector = mediaCodecSelector;
        if (selector == null) {
            selector = new DefaultMediaCodecSelector();
            mediaCodecSelector = selector;
        }
        return selector;
    }

    @NonNull
    public NetworkConfiguration getNetworkConfiguration() {
        if (networkConfiguration == null) {
            networkConfiguration = SdkConsts.NETWORK_CONFIGURATION;
        }
        return networkConfiguration;
    }

    @Nullable
    public String getOfflinePath() {
        PlayerConfig config = configRef.get();
        String offlinePath = null;
        if (config != null) {
            String path = config.downloadFolder;
            if (path != null) {
                String fileUrl;
                if (path.startsWith("file://")) {
                    fileUrl = config.downloadFolder;
                } else {
                    fileUrl = "file://" + config.downloadFolder;
                }
                if (config.contentUrl.startsWith(fileUrl)) {
                    offlinePath = fileUrl;
                }
            }
        }
        return offlinePath;
    }

    @Nullable
    public String getPath() {
        PlayerConfig config = configRef.get();
        return config == null ? null : config.contentUrl;
    }

    @Nullable
    public ExoPlayer getPlayer() {
        return playerRef.get();
    }

    /**
     * Snapshot of the open config with live values: position, track indexes (a parked audio track
     * wins over the current one), play state, volume and the current configurations. Returns null
     * without an open config.
     */
    @Nullable
    public PlayerConfig getPlayerConfig() {
        PlayerConfig config = configRef.get();
        if (config == null) {
            return null;
        }
        AudioTrack selectedAudioTrack = this.audioTrack;
        AudioTrack pendingTrack = this.pendingAudioTrack;
        if (pendingTrack != null) {
            selectedAudioTrack = pendingTrack;
        }
        int videoGroupIndex = getGroupIndex(videoTrack, config.videoTrackGroupIdx);
        PlayerConfig.Builder builder = config.toBuilder();
        builder.setPositionToPlay(getPosition());
        builder.setAudioTrackGroupIdx(getGroupIndex(selectedAudioTrack, config.audioTrackGroupIdx));
        builder.setAudioTrackIdx(getTrackIndex(selectedAudioTrack, config.audioTrackIdx));
        builder.setSubtitleTrackGroupIdx(getGroupIndex(subtitleTrack, config.subtitleTrackGroupIdx));
        builder.setSubtitleTrackIdx(getTrackIndex(subtitleTrack, config.subtitleTrackIdx));
        builder.setStartPlaying(isPlaying());
        builder.setAudioVolume(getVolume());
        builder.setVideoTrackGroupIdx(videoGroupIndex);
        builder.setAnalyticsSessionType(analyticsSessionType);
        builder.setAbrConfiguration(getAbrConfiguration());
        builder.setBufferConfiguration(getBufferConfiguration());
        builder.setLiveConfiguration(getLiveConfiguration());
        builder.setNetworkConfiguration(getNetworkConfiguration());
        builder.setVideoFilter(getVideoFilterConfiguration());
        builder.setTrickplayEnabled(trickplayEnabled);
        builder.setTrickplayConfiguration(getTrickplayConfiguration());
        // The size filter is copied only when the original config set one.
        if (!SdkConsts.unlimitedSize.equals(config.videoSizeFilter)) {
            builder.setVideoSizeFilter(getVideoSizeFilter());
        }
        return builder.get();
    }

    @NonNull
    public PlayerListeners getPlayerListeners() {
        return listeners;
    }

    @NonNull
    public State getPlayerState() {
        return this.state;
    }

    @Nullable
    public IPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Read-only views of the live lists, so later changes show through them.
     */
    public List<RequestModifier> getRequestModifiers() {
        return Collections.unmodifiableList(requestModifiers);
    }

    public List<ResponseModifier> getResponseModifiers() {
        return Collections.unmodifiableList(responseModifiers);
    }

    @Nullable
    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactoryRef.get();
    }

    @Nullable
    public SubtitleTrack getSubtitleTrack() {
        return subtitleTrack;
    }

    @NonNull
    public List<SubtitleTrack> getSubtitleTracks() {
        return playerModel.getSubtitleTracks();
    }

    @Nullable
    public SubtitlesStyle getSubtitlesStyle() {
        return subtitlesStyle;
    }

    @NonNull
    public List<ThumbnailDataTrack> getThumbnailTracks() {
        return playerModel.getThumbnailDataTracks();
    }

    @NonNull
    public TrickplayConfiguration getTrickplayConfiguration() {
        return trickplayConfig;
    }

    @NonNull
    public VideoFilterConfiguration getVideoFilterConfiguration() {
        return videoFilterConfig;
    }

    @NonNull
    public List<VideoTrackQuality> getVideoQualities() {
        VideoTrack track = getVideoTrack();
        if (track == null) {
            return Collections.emptyList();
        }
        return track.getQualities();
    }

    @Nullable
    public VideoTrackQuality getVideoQuality() {
        return playerModel.getCurrentVideoQuality();
    }

    @NonNull
    public Point getVideoSizeFilter() {
        VideoFilterConfiguration configuration = this.videoFilterConfig;
        // Built from the current video filter each time, so it follows later filter changes.
        return new Point(configuration.maxWidth, configuration.maxHeight);
    }

    @Nullable
    public VideoTrack getVideoTrack() {
        return videoTrack;
    }

    @NonNull
    public List<VideoTrack> getVideoTracks() {
        return playerModel.getVideoTracks();
    }

    public void addStreamingEventListener(@NonNull StreamingEventListener listener) {
        listeners.addStreamingEventListener(listener);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setAbrConfiguration(@Nullable AbrConfiguration configuration) {
        abrConfigRef.set(configuration);
    }

    /**
     * Sideloaded subtitle tracks are always marked forced before they join the model.
     */
    public final void addSideloadedSubtitleTrack(@NonNull SubtitleTrack track) {
        track.setForced(true);
        playerModel.addSubtitleTrack(track);
    }

    /**
     * The state in which the player is starting the playback.
     *
     * @return True if playback should start. False otherwise.
     */
    public boolean shouldStartPlaying() {
        // An explicit play or pause after opening decides. For example, pause before setup makes
        // this false even when config.startPlaying is true.
        final PlayerConfig config = this.configRef.get();
        final Boolean requested = this.playRequested;
        return requested != null ? requested.booleanValue() : config != null && config.startPlaying;
    }

    public void setAdLoader(@Nullable AdLoader loader) {
        adLoaderRef.set(loader);
    }

    public void addSubtitle(@NonNull String url, @NonNull String mimeType, @Nullable String language,
            @Nullable String name) {
        SubtitleTrack track = new SubtitleTrack();
        track.setUrl(url);
        track.setMimeType(mimeType);
        track.setLanguage(language);
        track.setName(name);
        addSideloadedSubtitleTrack(track);
    }

    public boolean isPlaying() {
        Player player = playerRef.get();
        // Counts as playing only if getPlayWhenReady() holds and the state is not STATE_ENDED, which stateFromExoState maps
        // to Finished.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
    }

    /**
     * Read by startAnalyticsSession. openPlayer replaces it only when the config carries metadata.
     */
    public void setAnalyticsMetaData(@NonNull AnalyticsMetaData metaData) {
        this.analyticsMetaData = metaData;
    }

    public void addThumbnailTrack(ThumbnailDataTrack track) {
        track.setSideloaded(true);
        playerModel.addThumbnailDataTrack(track);
    }

    public boolean isSeeking() {
        return seekBuffering;
    }

    /**
     * Removes every analytics component, then adds the session's parts, so a proxy is flattened
     * into its sessions. A null session removes the components and leaves analyticsSessionRef as
     * it is.
     */
    public void setAnalyticsSession(@Nullable AnalyticsSession session) {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.get(i) instanceof AnalyticsSession) {
                components.remove(i);
            }
        }
        if (session instanceof AnalyticsSessionProxy) {
            components.addAll(((AnalyticsSessionProxy) session).getSessions());
        } else if (session != null) {
            components.add(session);
        }
        if (session != null) {
            analyticsSessionRef.set(session);
        }
    }

    public void addTimelineListener(@NonNull TimelineListener listener) {
        listeners.addTimelineListener(listener);
    }

    public boolean isTrickplayEnabled() {
        return trickplayEnabled;
    }

    public void setAudioFocusCallback(@Nullable AudioFocusCallback callback) {
        this.audioFocusCallback = callback;
    }

    public void addVideoRendererListener(@NonNull VideoRendererListener listener) {
        listeners.addVideoRendererListener(listener);
    }

    /**
     * Idle leads only to Preparing, and Preparing cannot go straight to Playing. Every state other
     * than Idle may fall back to Idle, and Finished can return to Buffering, Pausing or Playing
     * after a seek.
     */
    public final boolean isValidTransition(@NonNull State from, @NonNull State to) {
        switch (from) {
            case Idle:
                return to == State.Preparing;
            case Preparing:
                return to == State.Idle || to == State.Buffering || to == State.Pausing || to == State.Finished;
            case Buffering:
                return to == State.Idle || to == State.Pausing || to == State.Playing || to == State.Finished;
            case Pausing:
                return to == State.Idle || to == State.Buffering || to == State.Playing || to == State.Finished;
            case Playing:
                return to == State.Idle || to == State.Buffering || to == State.Pausing || to == State.Finished;
            case Finished:
                return to == State.Idle || to == State.Buffering || to == State.Pausing || to == State.Playing;
            default:
                return false;
        }
    }

    public final void applyAudioSelection(@NonNull final ExtendedTrackSelector trackSelector,
            @NonNull final PlayerConfig playerConfig) {
        // Group index -2 selects by preferred language.
        int groupIndex = playerConfig.audioTrackGroupIdx;
        if (groupIndex == -2) {
            trackSelector.setPreferredAudioLanguage(playerConfig.preferredAudioLanguage);
        } else if (groupIndex >= 0) {
            // Values below -2 reach no branch, so the selector keeps its previous audio
            // override.
            trackSelector.setAudioIndexOverride(new TrackIndexOverride(groupIndex, playerConfig.audioTrackIdx));
        } else if (groupIndex == -1) {
            // Explicit selection of no audio renderers
            trackSelector.setAudioIndexOverride(null);
        }
    }

    /**
     * Applies the SDK settings to the global ExoPlayer configuration.
     */
    public final void configureExoConfiguration() {
        ExoConfiguration.reportingEnabled = PlayerSDK.reportingEnabled;
        ExoConfiguration.analyticsEnabled = PlayerSDK.analyticsEnabled;
    }

    /**
     * Adds subtitle entries from the config's sideloaded list, then subtitle tracks recorded in
     * the content URL's download info. Other track types are ignored.
     */
    public final void addSideloadedTracks(@NonNull PlayerConfig config) {
        for (SideloadedTrack track : config.sideloadedTracks) {
            if (track.type == SideloadedTrack.Type.SUBTITLE) {
                addSubtitle(track.url, track.mimeType, track.language, track.name);
            }
        }
        List<Track> sideloadedTracks = DownloadInfo.parse(config.contentUrl).getSideloadedTracks();
        if (sideloadedTracks != null) {
            for (Track track : sideloadedTracks) {
                if (track instanceof SubtitleTrack) {
                    addSideloadedSubtitleTrack((SubtitleTrack) track);
                }
            }
        }
    }

    /**
     * Ignored without a selector or while an ad plays. A null track is passed to the selector as
     * the override.
     */
    public void setAudioTrack(@Nullable AudioTrack track) {
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (selector != null && !adStatusChecker.isPlaying()) {
            selector.setPlayerModel(playerModel);
            selector.setAudioTrackOverride(track);
            this.audioTrack = track;
        }
    }

    /**
     * Only logs and forwards the change. No state is changed here.
     */
    public void onAudioFormatChanged(@NonNull Format format, int reason, long mediaTimeMs) {
        Log.info("PlayerController",
                "Audio format changed triggered: " + SdkConsts.getSelectionReasonName(reason) + ". New format:"
                + format.codecs + " " + format.language + " " + format.channelCount + " " + format.bitrate);
        listeners.notifyAudioFormatChanged(format, reason, mediaTimeMs);
    }

    public void onPeriodChanged(int reason) {
        Player player = playerRef.get();
        if (player != null) {
            int periodIndex = player.getCurrentPeriodIndex();
            // A period transition always notifies. Other reasons notify only when the period index actually
            // changed.
            if (reason == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION || periodIndex != lastPeriodIndex) {
                lastPeriodIndex = periodIndex;
                if (!listeners.getTimelineListeners().isEmpty()) {
                    Timeline currentTimeline = player.getCurrentTimeline();
                    if (!currentTimeline.isEmpty()) {
                        Timeline.Period period = new Timeline.Period();
                        // Passing true asks the timeline to fill in the period's ids.
                        listeners.notifyPeriodChanged(currentTimeline.getPeriod(player.getCurrentPeriodIndex(), period, true));
                    }
                }
            }
        }
    }

    /**
     * Disabling deselects the video renderers, clears the surface and reports a placeholder
     * format. Enabling reselects them and posts a refresh of duration, seek range and state for
     * listeners. Nothing happens without a selector or when the flag does not change.
     */
    public void setVideoDisabled(boolean disabled) {
        ExtendedTrackSelector selector = trackSelectorRef.get();
        if (videoDisabled != disabled && selector != null) {
            videoDisabled = disabled;
            if (disabled) {
                applyRendererSelection(selector, renderers, 2, false);
                setPlayerSurface(null);
                Format format = Format.createVideoSampleFormat("", "video/mp4", null, -1, -1, -1, -1, -1.0F, null, null);
                listeners.notifyVideoFormatChanged(format, 2, TimeUtils.microsToMillis(getPosition()), null);
            } else {
                applyRendererSelection(selector, renderers, 2, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Player player = playerRef.get();
                        if (player != null) {
                            Timeline currentTimeline = player.getCurrentTimeline();
                            if (!currentTimeline.isEmpty()) {
                                Timeline.Window window = new Timeline.Window();
                                long duration = currentTimeline.getWindow(player.getCurrentWindowIndex(), window).getDurationUs();
                                if (duration >= 0L) {
                                    listeners.notifyDurationChanged(duration);
                                }
                                listeners.notifySeekRangeChanged(0L, window.getDurationMs());
                            }
                        }
                        listeners.notifyStateChanged(state);
                    }
                });
            }
        }
    }

    /**
     * state is already Finished when this runs, so seekTo starts a new analytics session when
     * playWhenReady holds, even though it was asked not to notify analytics.
     */
    public final void handleLooping(State newState) {
        if (newState == State.Finished && isLooping()) {
            seekTo(0L, false);
        }
    }

    /**
     * Setting the same state again does nothing, and an invalid transition is logged and dropped.
     * onStateTransition runs while the old state is still stored, and listeners are called after
     * the new state is stored.
     */
    public final void setState(@NonNull State newState) {
        State previousState = state;
        if (previousState != newState) {
            if (isValidTransition(previousState, newState)) {
                onStateTransition(state, newState);
                Log.debug("PlayerController", "Playback state changed. Last: " + state + " New: " + newState);
                state = newState;
                // Keeps the seek flag only while buffering. Any other state clears it.
                seekBuffering &= newState == State.Buffering;
                dispatchStateChange(newState);
            } else {
                Log.warn("PlayerController", "Invalid playback state transition. Last: " + state + " New: " + newState);
            }
        }
    }

    /**
     * null restores the SDK defaults. The values are copied into the final field and pushed to a
     * load control that already exists.
     */
    public void setBufferConfiguration(@Nullable BufferConfiguration configuration) {
        if (configuration == null) {
            configuration = SdkConsts.BUFFER_CONFIGURATION;
        }
        bufferConfiguration.copyFrom(configuration);
        BranovexLoadControl control = loadControlRef.get();
        if (control != null) {
            control.applyConfiguration(configuration);
        }
    }

    @Nullable
    public final AdLoader createAdLoader(@Nullable AdRequest request) {
        for (int i = 0; i < Adverts.getProviders().size(); i++) {
            AdLoader loader = ((AdProvider) Adverts.getProviders().get(i)).createLoader(request);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }

    /**
     * Reports the current position and keeps reporting it every second while playing.
     */
    public final void schedulePositionUpdate(@NonNull State currentState) {
        // Sends no content position while the ad tracker holds an ad. Playing reports and reposts
        // itself each second, Pausing and Finished report once, and other states end the chain
        // because nothing reposts.
        Player player = playerRef.get();
        if (!adProgressTracker.hasAd()) {
            switch (currentState) {
                case Pausing:
                case Finished:
                    listeners.notifyPlaybackPositionChanged(player != null ? player.getCurrentPosition() : 0L);
                    break;
                case Playing:
                    listeners.notifyPlaybackPositionChanged(player != null ? player.getCurrentPosition() : 0L);
                    mainHandler.postDelayed(positionUpdateRunnable, 1000L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Components are told at once, so a visual component can pick up the new view.
     */
    public void registerView(@IdRes int id, View view) {
        viewsById.append(id, view);
        notifyViewsChanged();
    }

    /**
     * Custom attributes are built only when the config carries attributes that differ from the SDK
     * defaults. Otherwise the proxy gets null.
     */
    public final void configureAudioFocus() {
        PlayerConfig playerConfig = getPlayerConfig();
        AudioAttributes audioAttributes;
        com.google.android.exoplayer2.audio.AudioAttributes attributes;
        if (playerConfig != null && (audioAttributes = playerConfig.audioAttributes) != null
                && !audioAttributes.equals(SdkConsts.DEFAULT_AUDIO_ATTRIBUTES)) {
            com.google.android.exoplayer2.audio.AudioAttributes.Builder builder =
                    new com.google.android.exoplayer2.audio.AudioAttributes.Builder();
            builder.setContentType(playerConfig.audioAttributes.getContentType());
            builder.setFlags(playerConfig.audioAttributes.getFlags());
            builder.setUsage(playerConfig.audioAttributes.getUsage());
            attributes = builder.build();
        } else {
            attributes = null;
        }
        audioFocusManager = new AudioFocusManagerProxy(playerRef.get(), context, new VolumeListener(), attributes,
                audioFocusCallback);
    }

    /**
     * Needs both metadata and a session. With a session but no metadata it logs a warning and
     * writes a crash log entry instead.
     */
    public final void startAnalyticsSession() {
        AnalyticsMetaData metaData = getAnalyticsMetaData();
        AnalyticsSession session = analyticsSessionRef.get();
        if (metaData != null && session != null) {
            session.startSession(this, metaData);
        } else if (session != null) {
            Log.warn("PlayerController",
                    "Analytics plugin registered, but not meta-data specified! Unable to initialize Analytics session!");
            Crashlog.logMessage("PlayerController",
                    "Analytics plugin registered, but not meta-data specified! Unable to initialize Analytics session!");
        }
    }

    public void setAnalyticsSuspended(boolean suspended) {
        analyticsSuspended = suspended;
    }

    /**
     * The plugin's source is merged with sideloaded subtitle sources, placed first, and clipping
     * then wraps the merged source. For example, an unset start and an end of 60,000,000 give a
     * clip from 0 to 60,000,000 microseconds.
     */
    @NonNull
    public MediaSource createMediaSource(@NonNull PlayerConfig config, @NonNull PlayerPlugin plugin) {
        MediaSource source = plugin.createMediaSource(config, this);
        List<MediaSource> sources = createSubtitleSources(playerModel.getSideloadedSubtitleTracks());
        if (!sources.isEmpty()) {
            sources.add(0, source);
            source = new MergingMediaSource(sources.toArray(new MediaSource[sources.size()]));
        }
        long clipStart = config.clippingStart;
        if (clipStart != C.TIME_UNSET || config.clippingEnd != C.TIME_UNSET) {
            long start = clipStart == C.TIME_UNSET ? 0L : clipStart;
            long end = config.clippingEnd;
            if (end == C.TIME_UNSET) {
                // Long.MIN_VALUE is the library's end-of-source marker for ClippingMediaSource,
                // unlike the unset marker.
                end = Long.MIN_VALUE;
            }
            Log.debug("PlayerController", "Applying ClippingMediaSource, from " + start + " until " + end);
            source = new ClippingMediaSource(source, start, end);
        }
        return source;
    }

    /**
     * Copies the current playback settings into the given configuration.
     */
    @NonNull
    public final PlayerConfig applyCurrentSettings(@NonNull PlayerConfig config) {
        // Copies position, volume, a pinned quality, and the current audio and text languages from
        // the open session into the given config. Its other fields stay. Without an open session
        // the config is returned unchanged.
        PlayerConfig playerConfig = getPlayerConfig();
        if (playerConfig == null) {
            Log.error("PlayerController", "Can't apply current playback settings");
            return config;
        }
        PlayerConfig.Builder builder = new PlayerConfig.Builder(config);
        builder.setPositionToPlay(playerConfig.positionToPlay);
        builder.setAudioVolume(playerConfig.audioVolume);
        if (getVideoQualitySelectionMode() == -2) {
            VideoTrackQuality videoQuality = getVideoQuality();
            if (videoQuality != null) {
                AbrConfiguration.Builder abrBuilder = getAbrConfiguration().toBuilder();
                abrBuilder.setManualSelection(videoQuality.getFormat());
                builder.setAbrConfiguration(abrBuilder.get());
            }
        }
        AudioTrack currentAudioTrack = this.audioTrack;
        String audioLanguage;
        if (currentAudioTrack != null) {
            audioLanguage = currentAudioTrack.getLanguage();
        } else {
            audioLanguage = null;
        }
        if (audioLanguage != null) {
            builder.setPreferredAudioLanguage(audioLanguage);
        }
        SubtitleTrack currentSubtitleTrack = this.subtitleTrack;
        String textLanguage = null;
        if (currentSubtitleTrack != null) {
            textLanguage = currentSubtitleTrack.getLanguage();
        }
        if (textLanguage != null) {
            builder.setPreferredTextLanguage(textLanguage);
        }
        return builder.get();
    }

    /**
     * Passes the video indexes and the audio and subtitle overrides parsed from the content URL to
     * the selector, plus the sideloaded subtitle URLs. For content type 3 an empty video or audio
     * list becomes null.
     */
    public final void applyDownloadInfo(@NonNull final ExtendedTrackSelector trackSelector,
            @NonNull final PlayerConfig playerConfig) {
        DownloadInfo info = DownloadInfo.parse(playerConfig.contentUrl);
        int[] allowedIndexes = info.videoTrackIndices;
        List<TrackIndexOverride> audioTrackIndexes = info.getAudioTracks();
        if (playerConfig.contentType == 3) {
            // Empty filters are ignored for mp4 content
            if (allowedIndexes != null && allowedIndexes.length == 0) {
                allowedIndexes = null;
            }
            if (audioTrackIndexes != null && audioTrackIndexes.size() == 0) {
                audioTrackIndexes = null;
            }
        }
        trackSelector.setAllowedTrackIndexes(allowedIndexes);
        trackSelector.setAudioIndexOverrides(audioTrackIndexes);
        trackSelector.setSubtitleIndexOverrides(info.getSubtitleTracks());
        // Hand over all sideloaded tracks for filtering
        trackSelector.setAllowedSubtitleUrls(this.playerModel.getSideloadedSubtitleTracks());
    }

    /**
     * Uses the stored config, so it must run while a session is open.
     */
    public MediaSource buildMediaSource(@NonNull PlayerPlugin plugin) {
        return createMediaSource(configRef.get(), plugin);
    }

    /**
     * Sideloaded thumbnail tracks from the old model are copied into the new one, so tracks added
     * through addThumbnailTrack survive a new selection.
     */
    public final void replacePlayerModel(@NonNull PlayerModel newModel) {
        for (ThumbnailDataTrack track : playerModel.getThumbnailDataTracks()) {
            if (track.isSideloaded()) {
                newModel.addThumbnailDataTrack(track);
            }
        }
        playerModel = newModel;
    }

    public void setExternalSourceSelector(@Nullable ExternalSourceSelector selector) {
        this.externalSourceSelector = selector;
    }

    /**
     * Releases first, then runs component teardown, unregisters the route callback and HDMI
     * receiver, and clears settings that release keeps. The destroyed notification is posted, so
     * it runs after the current main-thread work.
     */
    public synchronized void destroy() {
        release();
        Log.info("PlayerController", "Destroying controller");
        viewsById.clear();
        notifyViewsChanged();
        for (PlayerControllerPlugin.Component component : components) {
            if (component instanceof AnalyticsSession && analyticsSuspended) {
                continue;
            }
            try {
                component.onDestroy(this);
            } catch (Exception e) {
                Log.error("PlayerController",
                        "Error while delegating onDestroy to player controller component: "
                        + String.valueOf(component.getClass()) + ": " + e.getMessage(), e);
            }
        }
        dataSourceFactoryRef.set(null);
        sslSocketFactoryRef.set(null);
        mediaCodecSelector = null;
        audioVolume = 1.0F;
        DisplayHelper.unregisterRouteCallback(context.getApplicationContext(), routeCallback);
        routeCallback = null;
        externalSourceSelector = null;
        sourceSelectorFactory = null;
        configurationProvider = null;
        pendingModelFilters = null;
        failedDrms.clear();
        if (Build.VERSION.SDK_INT >= 21) {
            BroadcastReceiver receiver = hdmiReceiver;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                hdmiReceiver = null;
            }
        }
        listeners.notifyDestroy(this);
        IPlayerView view = playerView;
        // The view is unhooked only when it still points at this controller, so a view already
        // given to another controller keeps it.
        if (view != null && view.getPlayerController() == this) {
            playerView.setPlayerController(null);
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listeners.notifyDestroyed();
            }
        });
    }

    public final void notifyViewsChanged() {
        for (PlayerControllerPlugin.Component component : components) {
            if (component instanceof PlayerControllerPlugin.VisualComponent) {
                ((PlayerControllerPlugin.VisualComponent) component).onViewAttached(this);
            }
        }
    }

    public void setHdContentFilter(int filter) {
        hdContentFilter = filter;
    }

    public void stopTrickplayOverride() {
        // Does nothing without an active override. Otherwise listeners hear the speed that
        // setPlaybackSpeed last recorded.
        if (trickplayOverride != null) {
            trickplayOverride = null;
            updateTrickplayMode();
            listeners.notifySpeedChanged(playbackSpeed);
        }
    }

    @Nullable
    public DrmConfiguration getDrmConfigurationFor(@NonNull PlayerConfig config) {
        // The DRM configuration given to the plugin's renderer factory.
        return config.drmConfiguration;
    }

    /**
     * The first event only records the state. A later plug (1) with a pending HDCP retry reopens
     * playback from the saved bundle. An unplug (0) pauses when the config asks for it. Other
     * values are ignored.
     */
    public final synchronized void onHdmiStateChanged(final int hdmiConnectionState) {
        if (connectionState == HdmiConnectionState.Unknown) {
            // The first time when we get the plug state
            connectionState = hdmiConnectionState == 1 ? HdmiConnectionState.Connected : HdmiConnectionState.Disconnected;
            return;
        }

        if (hdmiConnectionState == 1) {
            // Plugged
            if (hdcpRetryPending) {
                hdcpRetryPending = false;
                Bundle retryState = hdcpRetryState;
                if (retryState != null) {
                    // Use the retry state to reconstruct the playback
                    restartFromBundle(retryState, configurationProvider);
                    hdcpRetryState = null;
                }
            }
        } else if (hdmiConnectionState == 0) {
            // Unplugged, pause the video
            final PlayerConfig currentConfig = configRef.get();
            if (currentConfig != null && currentConfig.pauseOnHdmiDisconnected) {
                Log.debug("PlayerController", "Pausing on HDM disconnected");
                pausePlayback();
            }
        }
    }

    public void startTrickplayOverride(TrickplayConfiguration configuration) {
        // Ignored while an override is active, so nested overrides do nothing until
        // stopTrickplayOverride.
        if (trickplayOverride == null) {
            trickplayOverride = configuration;
            updateTrickplayMode();
            listeners.notifySpeedChanged(configuration.speed);
        }
    }

    /**
     * When the display is refused, the state is saved once, the view hidden, playback paused and a
     * fatal error reported. When it is permitted again, a saved state is reopened and cleared. A
     * failed reopen is only logged and keeps the saved state.
     */
    public void onDisplayChanged(@NonNull DisplayInfo info) {
        Log.info("PlayerController", "Display information changed: " + info.toString());
        PlayerConfig config = configRef.get();
        if (!DisplayHelper.isSecondaryDisplayAllowed(info, getSecondaryDisplay(), config != null ? config.drmConfiguration : null)) {
            Log.warn("PlayerController", "Secondary display not permitted");
            if (secondaryDisplayState == null) {
                Log.debug("PlayerController", "Saving secondary display state");
                // The state must be saved before reportError, because the release inside it clears
                // the config that saveState reads.
                saveState(secondaryDisplayState = new Bundle());
            }
            IPlayerView view = playerView;
            if (view != null) {
                view.setVisible(false);
            }
            pausePlayback();
            listeners.notifyDisplayChanged(info, false);
            reportError(new BranovexPlayerException(2, 17, "Secondary display not permitted", null, null));
        } else {
            listeners.notifyDisplayChanged(info, true);
            IPlayerView view = playerView;
            if (view != null) {
                view.setVisible(true);
            }
            if (secondaryDisplayState != null) {
                try {
                    Log.info("PlayerController", "Display state changed, resuming playback");
                    open(secondaryDisplayState);
                    secondaryDisplayState = null;
                } catch (Exception e) {
                    Log.error("PlayerController", "Error while resuming playback: " + e.getMessage(), e);
                }
            }
        }
    }

    public final void applyVideoTrackIndex(@NonNull final ExtendedTrackSelector trackSelector,
            @NonNull final PlayerConfig config) {
        // Group index from the config, whatever the live selection is.
        trackSelector.setPreferredVideoIndex(config.videoTrackGroupIdx);
    }

    public void setTrickplayEnabled(boolean enabled) {
        // The dispatcher hears about the change before the mode switches.
        trickplayEnabled = enabled;
        controllerDispatcher.onTrickplayChanged();
        updateTrickplayMode();
    }

    /**
     * Reports an error found while the open task still holds the permit that release() needs: the
     * report is posted, so it runs once the task has freed it.
     */
    private void reportErrorAfterOpen(@NonNull final BranovexPlayerException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportError(error);
            }
        });
    }

    /**
     * Fatal listeners run first, then the player is released, then general error listeners run.
     * The permit is not reentrant, so a caller holding it would block in releasePlayer.
     */
    public final void reportError(@NonNull BranovexPlayerException error) {
        listeners.notifyFatalError(error);
        release();
        listeners.notifyError(error);
    }

    public void setSourceSelectorFactory(@Nullable InternalSourceSelector.Factory factory) {
        // Read lazily by getSourceSelectorFactory. null makes it fall back to the SDK factory
        // again.
        sourceSelectorFactory = factory;
    }

    /**
     * Asks every manager in order, and the first failure throws. Provisioning failures get their
     * own error code.
     */
    public void fetchLicenses(@Nullable DrmInitData videoInitData, @Nullable DrmInitData audioInitData)
            throws BranovexPlayerException {
        if (videoInitData == null && audioInitData == null) {
            throw new BranovexPlayerException(2, 19, "No DRM init data found!", null);
        }
        if (drmLicenseManagers.isEmpty()) {
            throw new BranovexPlayerException(2, 19, "No DRM license managers found!", null);
        }
        for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
            try {
                manager.acquireLicenses(videoInitData, audioInitData);
            } catch (ProvisioningManager.ProvisionException e) {
                throw new BranovexPlayerException(2, 32, "Error during provisioning: " + e.getMessage(), e);
            } catch (Exception e) {
                throw new BranovexPlayerException(2, 19, "Error while fetching licenses: " + e.getMessage(), e);
            }
        }
    }

    /**
     * On API 21 or later with recovery on, a changed HDCP level saves the state, reports a
     * non-fatal error, and releases only the player so the retry state survives for the next HDMI
     * plug. If saving fails, the new level becomes the baseline and the error is fatal.
     */
    public final synchronized void handleCryptoError(@NonNull MediaCodec.CryptoException cryptoError,
            @NonNull Throwable cause) {
        if (Build.VERSION.SDK_INT >= 21 && !PlayerSDK.disableHdcpRecovery) {
            String currentHdcpLevel = getHdcpLevel();
            if (!Util.areEqual(currentHdcpLevel, hdcpLevel)) {
                Log.debug("PlayerController", "HDCP level changed from " + hdcpLevel + " to " + currentHdcpLevel);
                // Keep the state to restart the playback once the display is plugged in again
                if (saveState(hdcpRetryState = new Bundle())) {
                    hdcpRetryPending = true;
                    listeners.notifyError(new BranovexPlayerException(1, 35, "HDCP Connection Error: ", cryptoError));
                    releasePlayer();
                    return;
                }
                hdcpRetryState = null;
                hdcpLevel = currentHdcpLevel;
            }
        }
        reportError(new BranovexPlayerException(2, 6, "Error decrypting video data", cryptoError,
                cryptoError.getMessage() + " " + cryptoError.getErrorCode()));
    }

    /**
     * For each Video or Other session manager, registers every non-empty key id set from every
     * video quality's DRM init data under the selection's period uid string.
     */
    public final void updateDrmLicenses(@NonNull ExtendedTrackSelector.ModelSelection selection) {
        for (DrmLicenseManager<FrameworkMediaCrypto> manager : drmLicenseManagers) {
            if (manager instanceof DrmSessionManager2) {
                DrmSessionManager2 sessionManager = (DrmSessionManager2) manager;
                if (sessionManager.getTrackType() != TrackRendererPlugin.Type.Video
                        && sessionManager.getTrackType() != TrackRendererPlugin.Type.Other) {
                    continue;
                }
                Iterator<VideoTrack> iterator = selection.playerModel.getVideoTracks().iterator();
                while (iterator.hasNext()) {
                    for (VideoTrackQuality quality : iterator.next().getQualities()) {
                        if (quality.getDrmInitData() != null) {
                            for (int i = 0; i < quality.getDrmInitData().schemeDataCount; i++) {
                                DrmInitData.SchemeData data = quality.getDrmInitData().get(i);
                                UUID[] keyIds = data.keyIds;
                                if (keyIds != null && keyIds.length != 0) {
                                    sessionManager.registerKeyIds(selection.periodUid.toString(), data.keyIds);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public AdLoader getAdLoader() {
        return adLoaderRef.get();
    }

    /**
     * Reported as fatal with the outer cause.
     */
    public final void handleDrmTodayError(@NonNull DrmTodayException drmTodayError, @NonNull Throwable cause) {
        reportError(new BranovexPlayerException(2, 15, "An error occurred during license acquisition", cause, null));
    }

    public void setLiveConfiguration(@Nullable LiveConfiguration configuration) {
        // null restores the SDK defaults, copied into the final field.
        LiveConfiguration liveConfig = configuration == null ? SdkConsts.LIVE_CONFIGURATION : configuration;
        liveConfiguration.copyFrom(liveConfig);
    }

    public int getApiVersion() {
        return 1;
    }

    /**
     * Initializes the SDK off the main thread, then builds renderers and the player on the main
     * thread under the permit. Cancellation is checked after every reacquire, because a release
     * may have run while the permit was free.
     */
    public class OpenTask extends AsyncTask<Void, Void, Throwable> {

        public boolean cancelled;
        @NonNull
        public final PlayerPlugin plugin;

        public OpenTask(@NonNull final PlayerPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public Throwable doInBackground(final Void... params) {
            try {
                PlayerSDK.ensureInitialized();
                return null;
            } catch (final Throwable e) {
                return e;
            }
        }

        @Override
        public void onPostExecute(final Throwable error) {
            try {
                // preparePlayer gave up the permit before execute, so it is taken again here.
                // release calls block until it is freed.
                lock.acquire();
            } catch (final InterruptedException e) {
                // The permit was not taken, so reportError can release the player.
                reportError(new BranovexPlayerException(2, 0, "Exception during opening player: " + e.getMessage(), e,
                        null));
                return;
            }
            if (this.cancelled) {
                Log.debug("PlayerController", "Stop opening released player");
                lock.release();
                return;
            }
            if (error != null) {
                lock.release();
                reportError(new BranovexPlayerException(2, 8, "Error while initializing the SDK", error, null));
                return;
            }
            final PlayerConfig config = configRef.get();
            if (config == null) {
                lock.release();
                reportError(new BranovexPlayerException(2, 8, "No PlayerConfig available, unable to start playback",
                        null, null));
                return;
            }

            List<TrackRendererPlugin.TrackRendererContainer> playerRenderers;
            try {
                // Renderer failures are reported after the permit is given back.
                playerRenderers = this.plugin.createTrackRenderers(PlayerController.this, getDrmConfigurationFor(config));
            } catch (final BranovexPlayerException e) {
                Log.error("PlayerController", "Error while creating renderers: " + e.getMessage());
                lock.release();
                reportError(e);
                return;
            }

            // Only the first open registers a route callback. Later opens reuse it.
            if (routeCallback == null) {
                // Checking the route can take some time, release the lock meanwhile
                lock.release();
                DisplayHelper.RouteCallback callback = DisplayHelper.createRouteCallback(
                        getContext().getApplicationContext(), PlayerController.this);
                DisplayHelper.registerRouteCallback(context.getApplicationContext(), callback);
                routeCallback = callback;
                try {
                    lock.acquire();
                } catch (final InterruptedException e) {
                    reportError(new BranovexPlayerException(2, 0, "Exception during opening player: " + e.getMessage(),
                            e, null));
                    return;
                }
                // The player might have been released in the meantime
                if (this.cancelled) {
                    Log.debug("PlayerController", "Stop opening released player");
                    lock.release();
                    return;
                }
            }
            // Valid only from Idle. Otherwise the state change is logged and ignored, but setup
            // still runs.
            setState(State.Preparing);
            // Prepare player. The lock has been acquired.
            setupPlayer(this.plugin, playerRenderers);
            // Released after setup, so a waiting release sees a fully built player.
            lock.release();
        }

        public void cancel() {
            // Only sets the flag. onPostExecute checks it after taking the permit.
            this.cancelled = true;
        }
    }

    /**
     * A trickplay mode that performs continuous seeks while the player is paused.
     */
    public final class SeekTrickplay extends TrickplayStrategy {

        /**
         * True when playback should resume on leaving this mode. It also decides whether the seek
         * listeners are registered at all.
         */
        public boolean playOnStart;
        /**
         * Both listeners are non-null only while registered, which makes registerListeners safe to
         * call again.
         */
        public SeekPlayerListener seekListener;
        public FirstFrameListener frameListener;
        /**
         * Signed step speed. Negative values seek backwards.
         */
        public float speed;
        /**
         * Time of the last seek step, from System.nanoTime.
         */
        public long lastNanoTime;
        public long seekPosition;
        /**
         * True right after attach or detach, so the next Pausing state makes the first nudge seek
         * instead of waiting for a frame.
         */
        public boolean seekPending;
        /**
         * Shortest time between seek steps. For example, a maxSeekFps of 4 gives 250,000,000 ns.
         */
        public long frameDelayNs;
        public boolean frameWaiting;
        public boolean frameRendered;
        /**
         * How long to wait for a rendered frame before continuing anyway.
         */
        public long retryDelayMs;
        @NonNull
        public final Handler handler = new Handler();
        @NonNull
        public final Runnable seekRunnable = new Runnable() {
            @Override
            public void run() {
                // Acts only while paused. Too early a call reposts itself for the rest of the
                // interval. For example, with 250 ms required and 100 ms elapsed it runs again
                // after 150 ms.
                final Player player = playerRef.get();
                if (player != null && getPlayerState() == State.Pausing) {
                    long timeNow = System.nanoTime();
                    long delta = timeNow - lastNanoTime;
                    if (delta < frameDelayNs) {
                        handler.postDelayed(this, TimeUtils.nanosToMillis(frameDelayNs - delta));
                        return;
                    }
                    // The step is the elapsed time × speed. For example, 250 ms at speed 8 gives
                    // 2000, and at speed -4 gives -1000. The step is added to player.getCurrentPosition(), not to
                    // the last stored seekPosition.
                    lastNanoTime = timeNow;
                    // Calculate new relative position in movie.
                    long seekDelta = (long) (TimeUtils.nanosToMillis(delta) * speed);
                    seekPosition = player.getCurrentPosition();
                    // A zero step and a backward step at position 0 are skipped. A backward step
                    // past 0 is clamped. For example, position 500 with a step of -1000 seeks to
                    // 0.
                    if (seekDelta != 0L && (seekPosition != 0L || seekDelta > 0L)) {
                        seekPosition += seekDelta;
                        if (seekPosition < 0L) {
                            seekPosition = 0L;
                        }
                        player.seekTo(seekPosition);
                    }
                }
            }
        };
        @NonNull
        public final Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs when the retry delay ends and treats that as a rendered frame, so seeking
                // continues even without a frame callback.
                frameRendered = true;
                scheduleFrameCheck();
            }
        };

        public SeekTrickplay(@Nullable final TrickplayMode defaultMode) {
            super(defaultMode);
        }

        /**
         * Registers the listeners when playback should resume, parks and disables audio unless the
         * config keeps it, and sets the step speed, frame interval and retry delay. Only the
         * announced speed changes. The player's parameters are left alone.
         */
        @Override
        public void apply(@NonNull final TrickplayConfiguration config) {
            registerListeners();
            super.apply(config);

            if (!config.keepAudioEnabled) {
                if (audioTrack != null) {
                    // Only disable audio if the audio renderer has been enabled in the first place.
                    pendingAudioTrack = audioTrack;
                    applyAudioRendererSelection(false);
                }
            } else if (pendingAudioTrack != null) {
                pendingAudioTrack = null;
                applyAudioRendererSelection(true);
            }
            float targetSpeed = this.speed = config.speed;
            this.frameDelayNs = (long) (1E09 / config.maxSeekFps);
            this.retryDelayMs = config.seekModeFrameRenderedTimeoutMs;
            setPlaybackSpeed(targetSpeed);
        }

        /**
         * Records track groups, then decides whether playback resumes later: the player is playing
         * now or a start is pending.
         */
        @Override
        public void attach(@NonNull final PlayerController controller) {
            super.attach(controller);
            this.playOnStart = getPlayerState() == State.Playing || shouldStartPlaying();
            this.seekPending = true;
            registerListeners();

            // Pause to start from the current frame
            this.defaultMode.pause();
        }

        @Override
        public void saveState(final Bundle bundleOut) {
            super.saveState(bundleOut);
            bundleOut.putBoolean("INTENT_START_PLAYING", this.playOnStart);
        }

        @Override
        public void detach(@NonNull final PlayerController controller, final boolean preserveState) {
            unregisterListeners();
            if (preserveState) {
                return;
            }
            // Continue the playback when entering from play mode.
            if (playOnStart) {
                this.defaultMode.play();
                this.playOnStart = false;
            }
            this.seekPending = true;
        }

        @Override
        public void pause() {
            this.playOnStart = false;
            unregisterListeners();
        }

        @Override
        public void play() {
            this.playOnStart = true;
            registerListeners();
        }

        public final void registerListeners() {
            // Needs playOnStart and a player. The idle interval drops to 10 ms while seeking and
            // goes back to 1000 ms in unregisterListeners.
            final ExoPlayer player = playerRef.get();
            if (this.playOnStart && this.seekListener == null && player != null) {
                this.seekListener = new SeekPlayerListener();
                FirstFrameListener listener = this.frameListener = new FirstFrameListener();
                addVideoRendererListener(listener);
                addPlayerListener(this.seekListener);
                player.setIdleIntervalMs(10);
            }
        }

        public final void unregisterListeners() {
            // Cancels pending steps and frame checks before removing the listeners, so no step
            // runs after this.
            this.handler.removeCallbacks(this.seekRunnable);
            this.handler.removeCallbacks(this.frameRunnable);
            SeekPlayerListener playerListener = this.seekListener;
            if (playerListener != null) {
                removePlayerListener(playerListener);
                this.seekListener = null;
            }
            FirstFrameListener videoListener = this.frameListener;
            if (videoListener != null) {
                removeVideoRendererListener(videoListener);
                this.frameListener = null;
            }
            final ExoPlayer player = playerRef.get();
            if (player != null) {
                player.setIdleIntervalMs(1000);
            }
        }

        /**
         * Continues seeking once a frame was rendered, otherwise checks again after the retry delay.
         */
        public void scheduleFrameCheck() {
            // A step goes ahead only after a seek left the player waiting and a frame, or the
            // timeout, arrived. For example, a frame callback after a seek clears both flags and
            // posts the next step.
            if (this.frameWaiting) {
                if (this.frameRendered) {
                    this.frameRendered = false;
                    this.frameWaiting = false;
                    this.handler.removeCallbacks(this.frameRunnable);
                    this.handler.post(this.seekRunnable);
                } else {
                    this.handler.postDelayed(this.frameRunnable, this.retryDelayMs);
                }
            }
        }

        @Override
        public void setPosition(final long positionUs) {
            // Records the target and the time, so the next step is measured from this seek.
            final Player player = playerRef.get();
            if (player != null) {
                // The player uses milliseconds, the position is given in microseconds.
                player.seekTo(this.seekPosition = positionUs / 1000L);
                this.lastNanoTime = System.nanoTime();
            }
        }

        /**
         * Waits for the pause state and schedules the continuous seeks.
         */
        public final class SeekPlayerListener extends AbstractPlayerListener {

            /**
             * The first pause after attach or detach nudges 100 ms forward to get a frame. Later
             * pauses, which each finished seek produces, wait for a frame before the next step.
             */
            @Override
            public void onStateChanged(@NonNull State state) {
                Player player = playerRef.get();
                if (state == State.Pausing && player != null) {
                    if (seekPending) {
                        seekPending = false;
                        seekPosition = player.getCurrentPosition();
                        lastNanoTime = System.nanoTime();
                        player.seekTo(seekPosition + 100L);
                    } else {
                        frameWaiting = true;
                        scheduleFrameCheck();
                    }
                }
            }
        }

        /**
         * Any rendered first frame releases the next seek step through scheduleFrameCheck.
         */
        public final class FirstFrameListener extends AbstractVideoRendererListener {

            @Override
            public void onRenderedFirstFrame(final Surface surface) {
                frameRendered = true;
                scheduleFrameCheck();
            }
        }
    }

    /**
     * Wraps the general player listener to forward player events to the controller.
     */
    public final class PlayerEventListener extends Player.DefaultEventListener {

        @Override
        public void onFullyBuffered() {
            // Forwarded without any other handling.
            listeners.notifyFullyBuffered();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // Speed changes from the player flow back into playbackSpeed. setPlaybackSpeed ignores
            // equal values, so this cannot loop.
            setPlaybackSpeed(playbackParameters.speed);
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // A stored session error from a DRM manager replaces the player's cause, and the first
            // one found wins. The chain is then matched in a fixed order, the first match handles
            // it, and anything unmatched is fatal.
            Throwable cause = e.getCause();

            for (DrmLicenseManager<FrameworkMediaCrypto> drmLicenseManager : drmLicenseManagers) {
                if (!(drmLicenseManager instanceof DrmSessionManager2)) {
                    continue;
                }
                Throwable drmError = ((DrmSessionManager2) drmLicenseManager).getSessionError();
                if (drmError != null) {
                    cause = drmError;
                    break;
                }
            }

            if (cause != null) {
                ParserException parserError = Validate.findCause(cause, ParserException.class);
                if (parserError != null) {
                    handleParserError(parserError, cause);
                    return;
                }
                DrmTodayException drmTodayError = Validate.findCause(cause, DrmTodayException.class);
                if (drmTodayError != null) {
                    handleDrmTodayError(drmTodayError, cause);
                    return;
                }
                DrmSession.DrmSessionException drmError = Validate.findCause(cause, DrmSession.DrmSessionException.class);
                if (drmError != null) {
                    handleDrmSessionError(drmError, cause);
                    return;
                }
                KeysExpiredException keysError = Validate.findCause(cause, KeysExpiredException.class);
                if (keysError != null) {
                    handleKeysExpired(keysError, cause);
                    return;
                }
                ManifestFallbackException fallbackError = Validate.findCause(cause, ManifestFallbackException.class);
                if (fallbackError != null) {
                    handleManifestFallback(fallbackError, cause);
                    return;
                }
                BehindLiveWindowException windowError = Validate.findCause(cause, BehindLiveWindowException.class);
                if (windowError != null) {
                    handleBehindLiveWindow(windowError, cause);
                    return;
                }
                HttpDataSource.InvalidResponseCodeException httpException = Validate.findCause(cause,
                        HttpDataSource.InvalidResponseCodeException.class);
                if (null != httpException) {
                    handleHttpError(httpException, cause);
                    return;
                }
                MediaCodec.CryptoException cryptoError = Validate.findCause(cause, MediaCodec.CryptoException.class);
                if (cryptoError != null) {
                    handleCryptoError(cryptoError, cause);
                    return;
                }
                // Matches the message text exactly when no typed exception was found.
                if ("License Expired".equals(cause.getMessage())) {
                    reportError(new BranovexPlayerException(2, 18, "The current license key expired", cause));
                    return;
                }
            }
            // Also reached when there is no cause at all.
            reportError(new BranovexPlayerException(2, 11, "An error occurred during playback", e));
        }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            // Analytics and the ad loader see the raw player state before the ad restart logic.
            final AnalyticsSession session = analyticsSessionRef.get();
            if (session != null) {
                session.onStateChanged(playWhenReady, playbackState);
            }

            final AdLoader adLoader = adLoaderRef.get();
            if (adLoader != null) {
                adLoader.onPlayerStateChanged(playWhenReady, playbackState);
            }

            final Player player = playerRef.get();
            if (player != null) {
                // When the player reports STATE_ENDED (Finished in stateFromExoState) while isPlayingAd() holds,
                // which is the check AdStatusChecker uses for ad playback, the end is not passed
                // on as Finished. It starts a restart sequence instead.
                if (player.isPlayingAd() && playbackState == Player.STATE_ENDED) {
                    restartPending = true;
                    seekCompensated = false;
                }
                // Once isPlayingAd() turns false, a single seek lands one unit before player.getDuration(), the value
                // getDuration scales. The flag stays set until STATE_ENDED or STATE_IDLE arrives, and the seek
                // runs only once.
                if (restartPending && !player.isPlayingAd()) {
                    if (!seekCompensated) {
                        // Seek to a valid position before the end
                        player.seekTo(player.getDuration() - 1L);
                        seekCompensated = true;
                    }
                    if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                        restartPending = false;
                    }
                }
            }

            // Every state is held back while a restart is pending, not only the ended state. The
            // state that clears the flag is passed on.
            if (!restartPending) {
                setState(stateFromExoState(playbackState, playWhenReady));
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // The period change is handled before the ad loader hears of the jump.
            onPeriodChanged(reason);

            final AdLoader adLoader = adLoaderRef.get();
            if (adLoader != null) {
                adLoader.onPositionDiscontinuity(reason);
            }
        }

        @Override
        public void onSeekProcessed() {
            final AnalyticsSession session = analyticsSessionRef.get();
            if (session != null) {
                session.resume();
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player player = playerRef.get();
            if (player == null || timeline.isEmpty()) {
                return;
            }

            // Only these reasons reset the period index, add DASH thumbnail tracks and notify
            // the timeline.
            if (reason == Player.TIMELINE_CHANGE_REASON_PREPARED || reason == Player.TIMELINE_CHANGE_REASON_DYNAMIC) {
                lastPeriodIndex = player.getCurrentPeriodIndex();

                if (manifest instanceof DashManifest) {
                    ExtendedTrackSelector.addThumbnailTracks((DashManifest) manifest, timeline, playerModel);
                }

                if (!listeners.getTimelineListeners().isEmpty()) {
                    listeners.notifyTimelineChanged(timeline, manifest);
                    Timeline.Period period = new Timeline.Period();
                    timeline.getPeriod(player.getCurrentPeriodIndex(), period, true);
                    listeners.notifyPeriodChanged(period);
                }
            }

            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(player.getCurrentWindowIndex(), window);
            final long duration = window.getDurationUs();
            if (duration >= 0L) {
                listeners.notifyDurationChanged(duration);
            }
            listeners.notifySeekRangeChanged(0L, window.getDurationMs());
            controllerDispatcher.onTimelineChanged();
        }

        /**
         * Left empty. These player events are not used.
         */
        @Override
        public void onLoadingChanged(final boolean isLoading) {
        }

        @Override
        public void onPeriodPrepared(MediaPeriod mediaPeriod, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
        }
    }

    /**
     * Registers the playback session with the license server.
     */
    public final class LicenseRegistrationThread extends Thread {

        /**
         * Values captured in the constructor, so run does not read session state later except the
         * context and SDK settings.
         */
        @Nullable
        public final String assetId;
        @Nullable
        public final String sessionId;
        @NonNull
        public final String userId;
        public final boolean live;
        public final int contentType;
        @NonNull
        public final PlayerController controller;
        @Nullable
        public final DrmConfiguration drmConfig;

        public LicenseRegistrationThread(@NonNull final PlayerController controller, @NonNull final PlayerConfig config) {
            final DrmConfiguration drmConfig = config.drmConfiguration;
            String drmUserId = "";
            if (drmConfig != null && drmConfig instanceof DrmTodayConfiguration) {
                final DrmTodayConfiguration drm = (DrmTodayConfiguration) drmConfig;
                drmUserId = drm.userId;
                this.assetId = drm.assetId;
                this.sessionId = drm.sessionId;
            } else {
                this.assetId = "";
                this.sessionId = "";
            }
            // A custom user ID takes precedence
            this.userId = config.userId != null && config.userId.length() > 0 ? config.userId : drmUserId;
            // An unknown duration (-1) or 0 counts as live at the time the thread is created.
            this.live = controller.getDuration() <= 0L;
            this.contentType = config.contentType;
            this.controller = controller;
            this.drmConfig = drmConfig;
        }

        /**
         * Resolves the configured DRM to a concrete system through DrmUtils. Anything other than
         * the three listed systems gives an empty string.
         */
        @NonNull
        public final String drmCdmName(@Nullable DrmConfiguration config) {
            if (config != null) {
                switch (DrmUtils.resolveBestDrm(config.getDrm())) {
                    case Widevine:
                        return "wv";
                    case Oma:
                        return "oma";
                    case Playready:
                        return "pr";
                    default:
                        break;
                }
            }
            return "";
        }

        @NonNull
        public final String offlineSupport(@Nullable DrmConfiguration config) {
            return config != null && config.offlineId != null && getKeyStore() != null
                    && getKeyStore().get(config.offlineId) != null ? "true" : "false";
        }

        @NonNull
        public final String securityLevelName(@Nullable DrmConfiguration config) {
            if (config != null) {
                switch (config.getSecurityLevel()) {
                    case SECURE_MEDIA_PATH:
                        return "L1";
                    case ROOT_OF_TRUST:
                        return "L2";
                    case SOFTWARE:
                        return "L3";
                    default:
                        break;
                }
            }
            return "";
        }

        @NonNull
        public final String drmSystemName(@Nullable DrmConfiguration config) {
            if (config != null) {
                if (config instanceof DrmTodayConfiguration) {
                    return "drmtoday";
                }
                return "custom";
            }
            return "no";
        }

        /**
         * Checks the given license data for the ILV flag.
         *
         * @param bytes The data to check.
         * @return True if ILV key, false if not.
         */
        public final boolean parseIlv(@NonNull final byte[] bytes) {
            // Treats the data as three dot-separated parts, base64-decodes the middle part as JSON
            // and reads its boolean ilv field. Any other shape, a missing field or a parse error
            // gives false.
            boolean ilv = false;
            try {
                final Charset charset = Charset.forName("UTF-8");
                final String[] tokens = new String(bytes, charset).split("\\.");
                // The payload follows the header
                if (tokens.length == 3) {
                    byte[] convertedToken = Base64.decode(tokens[1], 0);
                    final String payload = new String(convertedToken, charset);
                    JSONObject decodedToken = new JSONObject(payload);
                    if (decodedToken.has("ilv")) {
                        ilv = decodedToken.getBoolean("ilv");
                    }
                }
            } catch (final Exception e) {
                Log.error("PlayerController", "Error reading ILV : " + e.getMessage());
            }
            return ilv;
        }

        /**
         * Reports an error on the main thread and destroys the controller.
         *
         * @param errorCode The error code to report.
         */
        public final void reportFailure(final int errorCode, final String errorString) {
            // Posted to the main handler, where the error is reported and the controller is
            // destroyed.
            controller.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    reportError(new BranovexPlayerException(2, errorCode, null, null, errorString));
                    controller.destroy();
                }
            });
        }

        @Override
        public void run() {
            // Loads the license data, sends a registration GET with device, SDK and DRM headers,
            // and reads the status. Unless the license data has the ilv flag set, 403, 404 and 412
            // are reported as failures, and every other status is treated as success.
            final LicenseLoader loader = PlayerSDK.licenseLoader;
            int errorCode = 23;
            if (loader == null) {
                reportFailure(23, "Unable to access License Loader (PlayerSDK.licenseLoader is null)");
                return;
            }
            // 0 means no response code was read.
            int status = 0;
            byte[] licenseData = new byte[0];
            try {
                licenseData = loader.getLicenseData();
            } catch (Exception e) {
                Log.error("PlayerController", "Failed to load license data: " + e.getMessage(), e);
                reportFailure(23, "Failed to load license data: " + e.getMessage());
            }

            String contentString = null;
            InputStream in = null;
            HttpURLConnection connection = null;
            try {
                final ContentResolver contentResolver = context.getContentResolver();
                if (null == contentResolver) {
                    Log.warn("PlayerController", "Skipping registration, no content resolver");
                    return;
                }
                // Plugin ids are lower-cased with spaces replaced by underscores, then sorted and
                // merged by the TreeSet and joined with spaces. For example, "Ads Plugin" becomes
                // ads_plugin.
                final Set<String> plugins = new TreeSet<>();
                for (final Plugin plugin : PlayerSDK.getPlugins()) {
                    if (plugin.getId() != null) {
                        plugins.add(plugin.getId().replaceAll(" ", "_").toLowerCase());
                    }
                }
                final String pluginsList = StringUtils.join(plugins, " ");
                // Use the current thread ID as stats tag
                if (TrafficStats.getThreadStatsTag() < 0) {
                    final long threadId = Thread.currentThread().getId();
                    if (threadId < 2147483647L) {
                        TrafficStats.setThreadStatsTag((int) threadId);
                    }
                }
                final String androidId = Settings.Secure.getString(contentResolver, "android_id");
                // The connection is wrapped by Firebase Performance's instrument call before the
                // request is set up.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                        new URL("https://registration.example/r/register/").openConnection());
                // Waits 5 s to connect and 20 s for the response.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(20000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("CL-KEY", new String(licenseData));
                connection.setRequestProperty("CL-SDK-VERSION", PlayerSDK.getVersion());
                connection.setRequestProperty("CL-USER-ID", userId);
                connection.setRequestProperty("CL-ASSET-ID", assetId);
                connection.setRequestProperty("CL-SESSION-ID", sessionId);
                connection.setRequestProperty("CL-PLAYBACK-TYPE", live ? "live" : "vod");
                connection.setRequestProperty("CL-CONTENT-TYPE", contentTypeName(contentType));
                connection.setRequestProperty("CL-DEVICE-ID", androidId);
                connection.setRequestProperty("CL-DEVICE-BRAND", Build.MANUFACTURER);
                connection.setRequestProperty("CL-DEVICE-MODEL", Build.MODEL);
                connection.setRequestProperty("CL-OS-FAMILY", "Android");
                connection.setRequestProperty("CL-OS-VERSION", Integer.toString(Build.VERSION.SDK_INT));
                connection.setRequestProperty("CL-PLUGINS", pluginsList);
                connection.setRequestProperty("CL-DRM", drmSystemName(drmConfig));
                connection.setRequestProperty("CL-DRM-CDM", drmCdmName(drmConfig));
                connection.setRequestProperty("CL-DRM-SEC-LEVEL", securityLevelName(drmConfig));
                connection.setRequestProperty("CL-DRM-OFFLINE", offlineSupport(drmConfig));
                connection.connect();
                status = connection.getResponseCode();
                if (status >= 400) {
                    // Read the error
                    in = connection.getErrorStream();
                } else {
                    in = connection.getInputStream();
                }
                contentString = IOUtils.toText(in);
            } catch (FileNotFoundException ex) {
                // Handled as a missing registration through the status below
            } catch (Exception ex) {
                // Any other failure ends registration with only a warning, without a failure
                // report.
                Log.warn("PlayerController", "Error while registering view: " + ex.getMessage(), ex);
                return;
            } finally {
                if (in != null) {
                    IOUtils.closeQuietly(in);
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // For example, a FileNotFoundException before the response code was read leaves 0,
            // which becomes 404 and leads to a failure report with code 23.
            if (status == 0) {
                status = 404;
            }
            // A set ilv flag skips the status check entirely.
            if (!parseIlv(licenseData)) {
                final String errorMessage;
                // 404 reports without a body, and 403 appends the response body to the message.
                // 412 switches to error code 29.
                if (status == 403 || status == 404) {
                    if (status == 404) {
                        errorMessage = "Acme Player License invalid!";
                    } else {
                        errorMessage = "Acme Player License invalid: " + contentString;
                    }
                } else if (status == 412) {
                    errorCode = 29;
                    errorMessage = "UserID is required for playback";
                } else {
                    // Successful
                    return;
                }
                reportFailure(errorCode, errorMessage);
            }
        }

        @NonNull
        public final String contentTypeName(final int type) {
            switch (type) {
                case 0:
                    return "dash";
                case 1:
                    return "hls";
                case 2:
                    return "ss";
                case 3:
                    return "mp4";
                default:
                    return "";
            }
        }
    }

    /**
     * Listens to volume changes.
     */
    public final class VolumeListener implements AudioFocusManagerProxy.VolumeMultiplayerListener {

        @Override
        public void setVolumeMultiplier(float volumeMultiplier) {
            // Reapplies the stored user volume. setVolume reads the multiplier from the focus
            // manager itself, so the argument is not used.
            setVolume(getVolume());
        }
    }

    public final class AdClient implements AdClientInterface {

        @Nullable
        public AdClientInterface.Listener clientListener;

        @Nullable
        @Override
        public AdClientInterface.Listener getClientListener() {
            // Returns whatever listener is stored in the field, possibly null.
            return this.clientListener;
        }
    }

    /**
     * Provides the ad playback status.
     */
    public final class AdStatusChecker implements AdInterface {

        @Override
        public boolean isPlaying() {
            final Player player = playerRef.get();
            // Counts as playing an ad only with an ad loader, a player and isPlayingAd() true.
            return adLoaderRef.get() != null && player != null && player.isPlayingAd();
        }
    }

    /**
     * Trickplay that changes the player's playback speed. Play, pause and seeks go through the
     * strategy's own default mode.
     */
    public final class DecoderTrickplay extends TrickplayStrategy {

        /**
         * Last speed applied. It starts at 0, so the first positive speed is always applied.
         */
        public float currentSpeed = 0.0F;

        public DecoderTrickplay(@Nullable final TrickplayMode defaultMode) {
            super(defaultMode);
        }

        @Override
        public void apply(@NonNull final TrickplayConfiguration config) {
            super.apply(config);
            final float targetSpeed = config.speed;
            // Zero and reverse speeds are refused.
            if (targetSpeed <= 0.0F) {
                Log.warn("PlayerController", "Cannot set a speed to " + targetSpeed);
                return;
            }
            if (targetSpeed == this.currentSpeed) {
                // No speed change requested
                return;
            }
            // Without a player or selector nothing is recorded, so a later apply tries again.
            final Player player = playerRef.get();
            final ExtendedTrackSelector trackSelector = trackSelectorRef.get();
            if (player == null || trackSelector == null) {
                return;
            }
            if (!config.keepAudioEnabled) {
                if (audioTrack != null) {
                    // Only disable audio if the audio renderer has been enabled in the first place.
                    pendingAudioTrack = audioTrack;
                    applyAudioRendererSelection(false);
                }
            } else if (pendingAudioTrack != null) {
                pendingAudioTrack = null;
                applyAudioRendererSelection(true);
            }
            Log.debug("PlayerController", "Playback-Speed set to " + targetSpeed);
            // Parameters include the config's mode and value when a session is open.
            player.setPlaybackParameters(createPlaybackParameters(targetSpeed));
            if (Build.VERSION.SDK_INT == 23) {
                // One-time seek on API 23 only
                restartPending = false;
                player.seekTo(player.getCurrentPosition() + 1L);
            }

            // Announced and recorded only after the player has accepted the speed.
            setPlaybackSpeed(targetSpeed);
            this.currentSpeed = targetSpeed;
        }

        @Override
        public void pause() {
            this.defaultMode.pause();
        }

        @Override
        public void play() {
            this.defaultMode.play();
        }

        @Override
        public void setPosition(final long position) {
            this.defaultMode.setPosition(position);
        }

        /**
         * Leaves audio and speed as they are. The next mode's attach and apply restore them, as
         * DefaultPlaybackMode does.
         */
        @Override
        public void detach(@NonNull final PlayerController controller, final boolean preserveState) {
        }
    }

    /**
     * Base for trickplay modes. It records track groups on attach for saveState and owns a fresh
     * DefaultPlaybackMode for play, pause and seeks.
     */
    public abstract class TrickplayStrategy implements TrickplayMode {

        public int videoGroupIdx;
        public int audioGroupIdx;
        @NonNull
        public final DefaultPlaybackMode defaultMode = new DefaultPlaybackMode();

        public TrickplayStrategy(@Nullable final TrickplayMode defaultMode) {
        }

        @CallSuper
        @Override
        public void attach(@NonNull final PlayerController controller) {
            // Needs an open config. The live tracks' group indexes win over the config's.
            this.videoGroupIdx = configRef.get().videoTrackGroupIdx;
            final Track currentVideoTrack = getVideoTrack();
            if (currentVideoTrack != null) {
                this.videoGroupIdx = currentVideoTrack.getGroupIndex();
            }
            this.audioGroupIdx = configRef.get().audioTrackGroupIdx;
            final Track currentAudioTrack = getAudioTrack();
            if (currentAudioTrack != null) {
                this.audioGroupIdx = currentAudioTrack.getGroupIndex();
            }
        }

        @CallSuper
        @Override
        public void saveState(final Bundle bundleOut) {
            // These keys replace the same keys written earlier by saveState.
            bundleOut.putInt("INTENT_VIDEO_TRACK_GROUP_IDX", this.videoGroupIdx);
            bundleOut.putInt("INTENT_AUDIO_TRACK_GROUP_IDX", this.audioGroupIdx);
        }

        /**
         * Enables or disables the audio renderers.
         */
        public void applyAudioRendererSelection(final boolean select) {
            // Does nothing before a track selector exists.
            final ExtendedTrackSelector trackSelector = trackSelectorRef.get();
            if (trackSelector != null) {
                applyRendererSelection(trackSelector, renderers, 1, select);
            }
        }

        /**
         * Does nothing here. Subclasses do the work.
         */
        @Override
        public void apply(@NonNull final TrickplayConfiguration config) {
        }
    }

    /**
     * The regular playback without trickplay.
     */
    public class DefaultPlaybackMode implements TrickplayMode {

        /**
         * Resets the player to normal speed with the config's parameters and announces speed 1.
         */
        @Override
        public void apply(@NonNull final TrickplayConfiguration config) {
            final Player player = playerRef.get();
            if (player != null) {
                player.setPlaybackParameters(createPlaybackParameters(1.0F));
            }
            setPlaybackSpeed(1.0F);
        }

        @Override
        public void attach(@NonNull final PlayerController controller) {
            applyPendingAudioTrack();
        }

        @Override
        public void detach(@NonNull final PlayerController controller, final boolean preserveState) {
            pendingAudioTrack = audioTrack;
        }

        /**
         * Records the request even without a player, so shouldStartPlaying is false when setup
         * runs.
         */
        @Override
        public void pause() {
            playRequested = Boolean.FALSE;
            restartPending = false;
            Player player = playerRef.get();
            if (player == null) {
                return;
            }
            Log.info("PlayerController", "Pause");
            audioFocusManager.handleSetPlayWhenReady(playRequested, player.getPlaybackState());
            player.setPlayWhenReady(playRequested);
        }

        /**
         * Records the request even without a player, so setup starts playback. Deferred analytics
         * starts here.
         */
        @Override
        public void play() {
            playRequested = Boolean.TRUE;
            restartPending = false;
            if (analyticsSessionType == 1) {
                // The analytics session was postponed, start it now
                analyticsSessionType = 0;
                startAnalyticsSession();
            }
            Player player = playerRef.get();
            if (player == null) {
                return;
            }
            Log.info("PlayerController", "Play");
            audioFocusManager.handleSetPlayWhenReady(playRequested, player.getPlaybackState());
            player.setPlayWhenReady(playRequested);
        }

        @Override
        public void setPosition(final long position) {
            Player player = playerRef.get();
            if (player != null) {
                // The player uses milliseconds, the position is given in microseconds.
                player.seekTo(position / 1000L);
            }
        }

        @Override
        public void saveState(final Bundle bundleOut) {
        }
    }

    /**
     * Contract for play strategies. updateTrickplayMode calls detach on the old mode, then attach
     * and apply on the new one. setPosition takes microseconds.
     */
    public interface TrickplayMode {

        void apply(@NonNull TrickplayConfiguration config);

        void attach(@NonNull PlayerController controller);

        void saveState(Bundle bundleOut);

        void detach(@NonNull PlayerController controller, boolean preserveState);

        void pause();

        void play();

        void setPosition(long position);
    }

    /**
     * Reports the ad playback position every second.
     */
    public final class AdProgressTracker {

        /**
         * While non-null, schedulePositionUpdate stops content position reports.
         */
        @Nullable
        public Ad ad;
        /**
         * Last reported ad position, used to skip repeated notifications.
         */
        public long lastPosition = -1L;
        @NonNull
        public final Runnable positionRunnable = new Runnable() {
            @Override
            public void run() {
                trackPosition();
            }
        };

        public final boolean hasAd() {
            return this.ad != null;
        }

        /**
         * Keeps a one-second chain going while it yields a position. -1 ends the chain. An
         * unchanged position keeps the chain going without notifying.
         */
        public final void trackPosition() {
            final Ad currentAd = this.ad;
            if (currentAd == null) {
                return;
            }
            long position;
            final Player player = playerRef.get();
            if (player != null) {
                int adType = currentAd.type;
                // Type 1 reports getCurrentPosition() only while isPlayingAd() holds. Type 0 with a known duration reports
                // getCurrentPosition() minus the ad duration; for example, 35,000,000 - 30,000,000 = 5,000,000.
                if (adType == 1) {
                    if (player.isPlayingAd()) {
                        position = player.getCurrentPosition();
                    } else {
                        position = -1L;
                    }
                } else if (adType == 0 && currentAd.durationUs != C.TIME_UNSET) {
                    position = player.getCurrentPosition() - currentAd.durationUs;
                } else {
                    position = -1L;
                }
            } else {
                position = -1L;
            }
            if (position != -1L) {
                if (position != this.lastPosition) {
                    this.lastPosition = position;
                    listeners.notifyAdPosition(position);
                }
                mainHandler.postDelayed(this.positionRunnable, 1000L);
            }
        }
    }

    /**
     * Adds the configured headers and query parameters to the requests.
     */
    public static final class ConfigRequestModifier implements RequestModifier {

        /**
         * Applies header and query parameters from a fixed config to every request that passes
         * through it.
         */
        @NonNull
        public final PlayerConfig config;

        public ConfigRequestModifier(@NonNull final PlayerConfig config) {
            this.config = config;
        }

        @NonNull
        @Override
        public Request modifyRequest(@NonNull Request request) {
            // Type 0 gets the content parameters and type 1 the segment parameters. Other types
            // pass through unchanged. Headers replace existing values with the same key, and query
            // parameters are appended, so a key already in the URI appears twice.
            int type = request.type;
            Bundle headerParameters = null;
            Bundle queryParameters;
            if (type == 0) {
                headerParameters = config.contentParameters;
                queryParameters = config.contentQueryParameters;
            } else if (type == 1) {
                headerParameters = config.segmentParameters;
                queryParameters = config.segmentQueryParameters;
            } else {
                queryParameters = null;
            }
            if (headerParameters != null) {
                for (final String key : headerParameters.keySet()) {
                    request.headers.put(key, headerParameters.getString(key));
                }
            }
            if (queryParameters != null) {
                final Uri.Builder uriBuilder = request.getUri().buildUpon();
                for (final String key : queryParameters.keySet()) {
                    uriBuilder.appendQueryParameter(key, queryParameters.getString(key));
                }
                request.setUri(uriBuilder.build());
            }
            return request;
        }
    }

    /**
     * Unknown until the first HDMI broadcast after registering.
     */
    public enum HdmiConnectionState {
        Unknown,
        Connected,
        Disconnected
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TrackType {}
}
