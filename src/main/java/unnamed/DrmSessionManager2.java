/*
 * Manages device DRM sessions for one scheme UUID on behalf of a player. The constructor picks a
 * license callback from the configuration and opens the mediaDrm field. acquireSession finds,
 * reuses or creates ManagedSession objects keyed by DrmInitData, and openSession opens a device
 * session and queues a key request. Key requests run on a private HandlerThread in
 * KeyRequestHandler, and their results return as messages to ResponseHandler on the playback
 * looper, which calls handleKeyResponse or handleProvisionResponse. Session ids, the open count,
 * pendingRelease and sessionError are shared state, mostly changed under the manager lock, while
 * acquireLicenses and remove handle offline licenses synchronously.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.drm.BranovexMediaDrm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmLicenseManager;
import com.branovex.android.drm.DrmLicenseManagerComponent;
import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.drm.DrmTodayException;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.drm.KeyStatus;
import com.branovex.android.drm.KeyStore;
import com.branovex.android.drm.LicenseServerTimeProvider;
import com.branovex.android.drm.ProvisioningManager;
import com.branovex.android.drm.SimpleMediaDrmCallback;
import com.branovex.android.network.NetworkConfiguration;
import com.branovex.android.network.RetryConfiguration;
import com.branovex.android.player.ConfigurationProvider;
import com.branovex.android.player.DrmKeyStorage;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.exceptions.DownloadException;
import com.branovex.android.utils.SslUtils;
import com.branovex.utils.Log;
import com.branovex.utils.TimeUtils;
import com.branovex.utils.Validate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.upstream.RetryCounter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLSocketFactory;

/**
 * Handles Drm acquisition for media.
 */
@TargetApi(18)
public class DrmSessionManager2  implements DrmLicenseManager<FrameworkMediaCrypto> {
    // Drm
    final UUID schemeUuid;
    /**
     * Receives this manager through addDrmLicenseManager in the constructor, and supplies
     * listeners, network settings, request and response modifiers and the configuration provider
     * used for renewal.
     */
    @NonNull
    private final PlayerController playerController;
    /**
     * Null only when no DrmConfiguration was given. acquireLicenses and requestOfflineLicense then
     * log and return, and KeyRequestHandler drops every message, so no key request reaches a
     * license server.
     */
    @Nullable
    final MediaDrmCallback mediaDrmCallback;
    /**
     * Decides which init data acquireLicenses uses, whether acquireSession hands out one shared
     * session (Type.Other), and whether ManagedSession.f records codec key errors (Other or Video
     * only); may be null.
     */
    private final TrackRendererPlugin.Type trackType;
    // Main thread/looper
    HandlerThread requestThread;
    /**
     * Created together with responseHandler on the first acquire and bound to the playback looper;
     * DrmEventListener2 forwards device events other than key expiry here, so provisioning and
     * session refresh run on that looper.
     */
    EventHandler eventHandler;
    /**
     * Also bound to the playback looper; receives message 0 (provisioning result), 1 (key
     * response) and 2 (a session state to close), so results are applied away from the request
     * thread.
     */
    ResponseHandler responseHandler;
    /**
     * Set once by the first acquireSession call, and later calls must pass the same looper or
     * Assertions.checkState throws. Its thread's liveness gates every message posted back from the
     * request thread and the provisioning callback.
     */
    Looper looper;
    /**
     * A KeyRequestHandler on requestThread, where network key requests block; releaseAllSessions
     * sets it to null and the next acquire with an open count of zero creates a new one.
     */
    Handler requestHandler;
    // Optional parameters passed with every key request
    HashMap<String, String> keyRequestParams;
    // Offline id whose stored keys have already been restored
    String offlineLicenseId;
    /**
     * When true, a KeyStatusChangeListener feeds the tracker from device key status events; when
     * false, handleKeyResponse and requestOfflineLicense update the tracker from each key response
     * instead.
     */
    private boolean keyRotationEnabled;
    /**
     * Per-session key id bookkeeping behind getKeyStatus and ManagedSession.e; its flag is true
     * under the same test acquireSession uses to hand out one shared session.
     */
    private final KeyMetadataStore keyStatusTracker;
    // DRM configuration
    @NonNull
    private final RetryConfiguration retryConfiguration;
    /**
     * Not final: setDrmConfiguration replaces it, for example when RenewableSession asks the
     * configuration provider before renewing. Supplies the offline id, renewal threshold and key
     * rotation flag.
     */
    private DrmConfiguration drmConfiguration;
    /**
     * Set only when the configuration is a DrmTodayConfiguration; getSchemeData then puts its
     * merchant into headers built from a key id.
     */
    private DrmTodayConfiguration todayConfiguration;
    /**
     * Every ManagedSession handed out, keyed by the init data that created it. A concurrent map,
     * since listener callbacks iterate it as well as the synchronized methods.
     */
    @NonNull
    private final ConcurrentHashMap<DrmInitData, ManagedSession> sessions;
    /**
     * One counter shared by all key requests in KeyRequestHandler: reset after each success and
     * asked for the next delay after a retryable failure, where -1 ends retrying.
     */
    @NonNull
    private final RetryCounter retryCounter;
    /**
     * Last recorded failure, which every ManagedSession reports through getError; written under
     * the manager lock and reset to null by releaseAllSessions.
     */
    @Nullable
    private DrmSession.DrmSessionException sessionError;
    /**
     * Counts ManagedSession.a calls minus matching i calls. When it is zero and nothing is
     * reusable, acquireSession processes a pending release and builds a fresh first session.
     */
    private int openSessionCount;
    /**
     * Set when the open count drops to zero. The actual releaseAllSessions runs on the next
     * acquire that finds nothing reusable, or in close; reusing a session in between cancels it.
     */
    private boolean pendingRelease;
    /**
     * Cached result of acquirePlaceholderSession; closeDrmSession clears it when the placeholder's
     * device session id is closed.
     */
    @Nullable
    private DrmSession<FrameworkMediaCrypto> placeholderSession;
    /**
     * Device DRM object from DrmUtils.createMediaDrm; close releases it and sets it to null, after
     * which handleKeyResponse returns early.
     */
    private BranovexMediaDrm mediaDrm;
    /**
     * Device session used by acquireLicenses, queryKeyStatusMap, storeOfflineLicense and
     * restoreOfflineKeys. openSession sets it for a new primary, and handleKeyResponse moves it to
     * a rotated session unless that one was a prefetch.
     */
    private byte[] sessionId;

    /**
     * First device session opened without rotation. Later sessions become secondary while sharing,
     * prefetch or key rotation allow it; otherwise openSession closes this one and replaces it.
     */
    private byte[] primarySessionId;
    /**
     * Latest rotated session that received keys. handleKeyResponse closes the previous one before
     * recording a new one, so at most one secondary is tracked.
     */
    private byte[] secondarySessionId;

    /**
     * Device session counter used only for log lines: incremented in openDrmSessionId, decremented
     * in closeDrmSession.
     */
    private int openSessionTotal = 0;

    /**
     * Whether key rotation via session sharing is enabled.
     */
    private boolean sessionSharingEnabled;

    /**
     * @param uuid               The UUID of the drm scheme.
     * @param playerController   The {@link PlayerController} to which the drm session manager belongs.
     * @param drmConfiguration   The {@link DrmConfiguration}.
     * @param keyRequestParams   Optional parameters passed with every key request.
     * @param trackType          The type of the track this manager serves.
     */
    public DrmSessionManager2(@NonNull UUID uuid,
                           @NonNull PlayerController playerController,
                           DrmConfiguration drmConfiguration,
                           HashMap<String, String> keyRequestParams,
                           TrackRendererPlugin.Type trackType) throws UnsupportedDrmException {
        // Key rotation follows PlayerSDK.marshmallowOrLater but is switched off below for PlayReady and Wiseplay.
        // When it is off, no key status listener is registered, and the tracker is updated from
        // key responses instead.
        this.keyRotationEnabled = PlayerSDK.marshmallowOrLater;
        this.sessionSharingEnabled = true;
        this.schemeUuid = uuid;
        this.playerController = playerController;
        this.drmConfiguration = drmConfiguration;
        this.trackType = trackType;
        sessions = new ConcurrentHashMap<>();
        // The flag is true for PlayerSDK.forceSingleDrmSession or a track type of Other, the same
        // test acquireSession uses to hand out one shared session.
        this.keyStatusTracker = new KeyMetadataStore(PlayerSDK.forceSingleDrmSession || trackType == TrackRendererPlugin.Type.Other, playerController.getPlayerListeners());
        // Registration with the controller happens before any of the checks and device setup below
        // run.
        playerController.addDrmLicenseManager(this);
        if (drmConfiguration != null) {
            // The same SSL socket factory is passed to whichever callback class is built below.
            SSLSocketFactory factory = SslUtils.resolveSslSocketFactory(playerController);
            if (drmConfiguration instanceof DrmTodayConfiguration) {
                this.todayConfiguration = (DrmTodayConfiguration) drmConfiguration;
                // The scheme UUID picks the callback class; any UUID other than
                // SdkConsts.WIDEVINE_UUID and SdkConsts.CHINADRM_UUID gets PlayReadyTodayCallback.
                if (SdkConsts.WIDEVINE_UUID.equals(uuid)) {
                    // Widevine
                    NetworkConfiguration nc = playerController.getNetworkConfiguration();
                    this.mediaDrmCallback = new WidevineTodayCallback(todayConfiguration, playerController.getRequestModifiers(),
                            playerController.getResponseModifiers(), nc.drmConnectionTimeoutMs,
                            nc.drmReadTimeoutMs, nc.drmAcquisitionTimeoutMs, factory);
                } else if (SdkConsts.CHINADRM_UUID.equals(uuid)) {
                    // Wiseplay
                    NetworkConfiguration nc = playerController.getNetworkConfiguration();
                    this.mediaDrmCallback = new WiseplayTodayCallback(todayConfiguration, playerController.getRequestModifiers(),
                            playerController.getResponseModifiers(), nc.drmConnectionTimeoutMs,
                            nc.drmReadTimeoutMs, nc.drmAcquisitionTimeoutMs, factory);
                    this.keyRotationEnabled = false;
                } else {
                    // Playready
                    NetworkConfiguration nc = playerController.getNetworkConfiguration();
                    this.mediaDrmCallback = new PlayReadyTodayCallback(todayConfiguration, playerController.getRequestModifiers(),
                            playerController.getResponseModifiers(), nc.drmConnectionTimeoutMs,
                            nc.drmReadTimeoutMs, nc.drmAcquisitionTimeoutMs, factory);
                    this.keyRotationEnabled = false;
                }
                // License renewal is configured
                if (this.todayConfiguration.renewalThresholdMs != -9223372036854775807L) {
                    if (this.todayConfiguration.authToken != null && !this.todayConfiguration.authToken.isEmpty() && !playerController.hasConfigurationProvider()) {
                        throw new UnsupportedDrmException(2,
                                new Exception("DRM configuration provider is missing and shall be installed via PlayerController.setDrmConfigurationProvider"));
                    }
                    if (this.todayConfiguration.offlineId == null || this.todayConfiguration.offlineId.isEmpty()) {
                        throw new UnsupportedDrmException(2,
                                new Exception("DRM renewal is configured but offlineId can not be null or empty"));
                    }
                }
            } else {
                // Any other configuration type gets SimpleMediaDrmCallback with the same timeouts,
                // modifiers and socket factory.
                NetworkConfiguration nc = playerController.getNetworkConfiguration();
                this.mediaDrmCallback = new SimpleMediaDrmCallback(drmConfiguration, playerController
                        .getRequestModifiers(), playerController.getResponseModifiers(),
                        nc.drmConnectionTimeoutMs, nc.drmReadTimeoutMs, nc.drmAcquisitionTimeoutMs,
                        factory);
            }
        } else {
            this.mediaDrmCallback = null;
        }

        this.keyRequestParams = keyRequestParams;

        // The retry policy comes from the network configuration; one counter is created here and
        // kept for the manager's lifetime.
        this.retryConfiguration = playerController.getNetworkConfiguration().drmRetryConfiguration;
        this.retryCounter = retryConfiguration.createRetryCounter();

        try {
            // The second argument is true only when a configuration exists and sets
            // preventSecureDecoderSelection.
            mediaDrm = DrmUtils.createMediaDrm(uuid, drmConfiguration != null && drmConfiguration.preventSecureDecoderSelection);
            // From API 23, sessionSharingEnabled keeps its default of true. Below 23 it is enabled
            // by the configuration or PlayerSDK.drmSessionSharing, and the device property is set only from API
            // 19.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                this.sessionSharingEnabled = (this.drmConfiguration != null && this.drmConfiguration.sessionSharing) || PlayerSDK.drmSessionSharing;
                if (this.sessionSharingEnabled) {
                    if (android.os.Build.VERSION.SDK_INT >= 19) {
                        this.mediaDrm.setPropertyString("sessionSharing", "enable");
                        Log.info("DrmSessionManager", "Enabled Key-Rotation via session sharing");
                    } else {
                        Log.warn("DrmSessionManager", "Unable to enable session sharing on API < 19! Key-Rotation is not supported on this device!");
                    }
                } else {
                    Log.info("DrmSessionManager", "Key-Rotation support not enabled");
                }
            }
        } catch (UnsupportedSchemeException e) {
            // An unsupported scheme and any other failure map to different reason codes; in the
            // second case a partly created mediaDrm is released first so no device object leaks.
            throw new UnsupportedDrmException(1, e);
        } catch (Exception e) {
            if (mediaDrm != null) {
                mediaDrm.release();
                mediaDrm = null;
            }
            throw new UnsupportedDrmException(2, e);
        }
        // Listeners are attached after the try block, so mediaDrm is non-null here; the key status
        // listener is attached only when key rotation stayed enabled.
        mediaDrm.setOnEventListener(new DrmEventListener2());
        if (this.keyRotationEnabled) {
            mediaDrm.setOnKeyStatusChangeListener(new KeyStatusChangeListener());
        }

        // Registered components hear about the new manager last, once the device object and its
        // listeners are ready.
        for (DrmLicenseManagerComponent component : PlayerSDK.getDrmLicenseManagerComponents()) {
            component.onManagerCreated(this, this.drmConfiguration, playerController);
        }
    }

    /**
     * Builds a manager for SdkConsts.PLAYREADY_UUID with no extra key request parameters.
     */
    public static DrmSessionManager2 createPlayReady(@NonNull PlayerController playerController,
                                                     DrmConfiguration drmConfiguration,
                                                     TrackRendererPlugin.Type trackType) throws UnsupportedDrmException {
        return new DrmSessionManager2(SdkConsts.PLAYREADY_UUID, playerController, drmConfiguration, null, trackType);
    }

    /**
     * Builds a manager for SdkConsts.WIDEVINE_UUID with no extra key request parameters.
     */
    public static DrmSessionManager2 createWidevine(@NonNull PlayerController playerController,
                                                    DrmConfiguration drmConfiguration,
                                                    TrackRendererPlugin.Type trackType) throws UnsupportedDrmException {
        return new DrmSessionManager2(SdkConsts.WIDEVINE_UUID, playerController, drmConfiguration, null, trackType);
    }

    /**
     * Builds a manager for SdkConsts.CHINADRM_UUID with no extra key request parameters.
     */
    public static DrmSessionManager2 createWiseplay(PlayerController playerController,
                                                    DrmConfiguration drmConfiguration,
                                                    TrackRendererPlugin.Type trackType) throws UnsupportedDrmException {
        return new DrmSessionManager2(SdkConsts.CHINADRM_UUID, playerController, drmConfiguration, null, trackType);
    }

    // Public API
    @Override
    public boolean isSessionSharingEnabled() {
        return sessionSharingEnabled;
    }

    // Public API
    @Override
    public void prepare() {
    }

    // Public API
    @Override
    public void release() {
    }

    // Public API
    @Override
    public synchronized void close() {
        // Sessions are released only if any are still counted or a release is pending; both are
        // reset first so a later acquire does not repeat the release.
        if (openSessionCount > 0 || pendingRelease) {
            openSessionCount = 0;
            pendingRelease = false;
            releaseAllSessions();
        }
        if (mediaDrm != null) {
            // Close is called when the Player is destroyed. At this point
            // we should release all underlying MediaDrm resources.
            mediaDrm.release();
            this.mediaDrm = null;
        }
        // Components are told about the close even when no session was open.
        notifySessionClosed();
    }

    // Public API
    @Override
    public synchronized boolean canAcquireSession(@NonNull DrmInitData drmInitData) {
        // Stays false; it is returned only when neither branch below accepts the init data.
        boolean excludesUuid = false;
        // Supported when this scheme's data is present or can be derived by getSchemeData. Types
        // cbc1, cbcs and cens need Util.SDK_INT of 24 or more; a null type, cenc and any other type are
        // accepted.
        if (drmInitData.get(schemeUuid) != null || getSchemeData(drmInitData) != null) {
            String schemeType = drmInitData.schemeType;
            if (schemeType == null || "cenc".equals(schemeType)) {
                return true;
            } else
            if ("cbc1".equals(schemeType)
                    || "cbcs".equals(schemeType)
                    || "cens".equals(schemeType)) {
                // CENC scheme (CBCS / CENS / CBC1)
                return Util.SDK_INT >= 24;
            } else {
                return true;
            }
        } else if (drmInitData.schemeDataCount == 1 && drmInitData.get(0).matches(C.COMMON_PSSH_UUID)) {
            // Assume scheme is supported when only CENC init data is present
            Log.warn("DrmSessionManager", "CENC init data is present only, assume supported");
            return true;
        }
        return excludesUuid;
    }

    // Public API
    @Nullable
    @Override
    public Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) {
        // A crypto type is reported only for init data canAcquireSession accepts; null tells the
        // caller this manager cannot handle it.
        return canAcquireSession(drmInitData) ? FrameworkMediaCrypto.class : null;
    }

    // Public API
    @Override
    public DrmSession<FrameworkMediaCrypto> acquireSession(@NonNull Looper playbackLooper, @NonNull DrmInitData drmInitData) {
        // An ordinary acquire: neither a prefetch nor a placeholder.
        return acquireSession(playbackLooper, drmInitData, false, false);
    }

    // Public API
    @Nullable
    @Override
    public DrmSession<FrameworkMediaCrypto> acquirePlaceholderSession(@NonNull Looper playbackLooper, int trackType) {
        // The placeholder is created once and returned on every later call until closeDrmSession
        // closes its device session and clears it. It is only created when PlayerSDK.drmSessionSharing is set and
        // FrameworkMediaCrypto.WORKAROUND_DEVICE_NEEDS_KEYS_TO_CONFIGURE_CODEC is not.
        if (PlayerSDK.drmSessionSharing && !FrameworkMediaCrypto.WORKAROUND_DEVICE_NEEDS_KEYS_TO_CONFIGURE_CODEC && placeholderSession == null) {
            // Uses an empty DrmInitData. acquireSession lets placeholders through without scheme
            // data, and createSession makes them persistent, so sendKeyRequest never asks for
            // their keys.
            placeholderSession = acquireSession(playbackLooper, new DrmInitData(),
                    false, true);
        }
        return placeholderSession;
    }

    // Public API
    @NonNull
    public KeyStatus getKeyStatus(@NonNull UUID keyId) {
        // Answered from the tracker without querying the device.
        return keyStatusTracker.getKeyStatus(keyId);
    }

    // Public API
    public void registerKeyIds(@NonNull String streamId, @NonNull UUID... keyIds) {
        keyStatusTracker.addKeys(streamId, keyIds);
    }

    // Public API
    public TrackRendererPlugin.Type getTrackType() {
        return trackType;
    }

    // Public API
    @Override
    public synchronized void acquireLicenses(DrmInitData videoData, DrmInitData audioData) throws Exception {
        int keyType;
        // Without a license callback the method logs and returns without throwing, so the caller
        // sees no error.
        if (mediaDrmCallback == null) {
            Log.error("DrmSessionManager", "Unable to store offline key: no loader callback specified!");
            return;
        }

        // Reuses the manager's current device session when one exists. Otherwise it opens one,
        // provisioning synchronously on this thread once if the device is not provisioned, and
        // wraps any failure there in a ProvisionException.
        if (sessionId == null) {
            try {
                sessionId = openDrmSessionId();
            } catch (NotProvisionedException e) {
                try {
                    ExoMediaDrm.ProvisionRequest provisionRequest = mediaDrm.getProvisionRequest();
                    byte[] data = mediaDrmCallback.executeProvisionRequest(schemeUuid, provisionRequest);
                    mediaDrm.provideProvisionResponse(data);
                    sessionId = openDrmSessionId();
                } catch (Exception ex) {
                    throw new ProvisioningManager.ProvisionException(ex);
                }
            }
        }

        // Offline keys are requested only when an offline id and key store exist; otherwise a
        // streaming license is fetched, which storeOfflineLicense will then refuse to store.
        if (hasOfflineStorage()) {
            keyType = MediaDrm.KEY_TYPE_OFFLINE;
        } else {
            keyType = MediaDrm.KEY_TYPE_STREAMING;
        }
        boolean storedLicense = false;

        Log.debug("DrmSessionManager", "License request key type: " + (keyType == MediaDrm.KEY_TYPE_OFFLINE ? "offline" : "streaming"));

        // Video data is used unless this manager serves Audio; audio data only for an Audio
        // manager or when the track type is null.
        if (videoData != null && (this.trackType == null || this.trackType != TrackRendererPlugin.Type.Audio)) {
            Log.info("DrmSessionManager", "Load license with video init data");
            storedLicense |= requestOfflineLicense(videoData, keyType);
        }
        if (audioData != null && (this.trackType == null || this.trackType == TrackRendererPlugin.Type.Audio)) {
            Log.info("DrmSessionManager", "Load license with audio init data");
            storedLicense |= requestOfflineLicense(audioData, keyType);
        }
        // Fallback for audio-only content on a non-audio manager. Example: trackType Video,
        // videoData null and audioData set skip both branches above, so this one loads the license
        // from the audio data.
        if (!storedLicense && videoData == null && audioData != null) {
            Log.info("DrmSessionManager", "Load license with audio-only init data");
            storedLicense = requestOfflineLicense(audioData, keyType);
        }
        if (storedLicense) {
            Log.info("DrmSessionManager", "License data loaded");
        }
    }

    // Public API
    @Override
    public synchronized void remove() throws Exception {
        // Removal needs the offline id to find the stored key set that the device is asked to
        // release.
        if (drmConfiguration == null || drmConfiguration.offlineId == null) {
            throw new IllegalStateException("DrmConfiguration must be set and contain a non-null " +
                    "offline id in order to remove a license.");
        }
        DrmKeyStorage keyStorage = getOfflineKeyStorage();
        if (keyStorage == null || keyStorage.keySetId == null) {
            throw  new IllegalStateException("Cannot find the key for offlineId " + drmConfiguration.offlineId + " in the " +
                    "KeyStore");
        }
        // A release request is built from the stored keySetId, sent through the callback on the
        // calling thread, and the response is given to the device under the same keySetId.
        ExoMediaDrm.KeyRequest keyRequest = mediaDrm.getKeyRequest(keyStorage.keySetId, null, MediaDrm.KEY_TYPE_RELEASE, keyRequestParams);
        byte[] data = mediaDrmCallback.executeKeyRequest(schemeUuid, keyRequest);
        byte[] result = mediaDrm.provideKeyResponse(keyStorage.keySetId, data);
        // Local bookkeeping is dropped only when the device returns an empty array; any other
        // result leaves the key store entry in place.
        if (result.length == 0) {
            keyStatusTracker.removeKeys(keyStorage.keySetId);
            PlayerSDK.keyStore.remove(drmConfiguration.offlineId);
        }
    }

    // Public API
    @Nullable
    public String getHdcpLevel() {
        // The hdcpLevel property is read from the device; any failure is logged and becomes null.
        try {
            return mediaDrm.getPropertyString("hdcpLevel");
        } catch (Exception e) {
            Log.warn("DrmSessionManager", "Unknown HDCP level");
        }
        return null;
    }

    /**
     * Counts toward openSessionTotal before opening. NotProvisionedException passes through
     * unchanged so callers can provision; any other failure is wrapped with code 0 in the mediaDrm
     * type's exception.
     */
    private byte[] openDrmSessionId() throws NotProvisionedException, BranovexMediaDrm.BranovexMediaDrmException {
        openSessionTotal++;
        byte[] drmSessionId;
        try {
            drmSessionId = mediaDrm.openSession();
        } catch (Exception e) {
            if (e instanceof NotProvisionedException) {
                throw (NotProvisionedException) e;
            } else {
                throw new BranovexMediaDrm.BranovexMediaDrmException(0, e);
            }
        }
        Log.debug("DrmSessionManager", "Opened DRM session " + DrmUtils.toHexString(drmSessionId) + " Open sessions: " + openSessionTotal);
        return drmSessionId;
    }

    /**
     * sync chooses between the device's closeSession and closeSessionAsync calls; the placeholder
     * cache is cleared first when the closed id is the placeholder's.
     */
    private void closeDrmSession(byte[] id, boolean sync) {
        openSessionTotal--;
        // Closing the placeholder's device session clears placeholderSession, so the next call to
        // acquirePlaceholderSession() creates a new one.
        if (placeholderSession instanceof ManagedSession) {

            // Session ids are byte arrays, so they are compared by content.
            byte[] currentId = ((ManagedSession) placeholderSession).sessionState.sessionId;
            if (Arrays.equals(id, currentId)) {
                Log.debug("DrmSessionManager", "Release placeholder session");
                placeholderSession = null;
            }
        }
        if (sync) {
            mediaDrm.closeSession(id);
            Log.debug("DrmSessionManager", "Closed (sync) DRM session " + DrmUtils.toHexString(id) + " Open sessions: " + openSessionTotal);
        } else {
            mediaDrm.closeSessionAsync(id);
            Log.debug("DrmSessionManager", "Closing (Async) DRM session " + DrmUtils.toHexString(id) + " Open sessions: " + openSessionTotal);
        }
    }

    @NonNull
    private ManagedSession createSession(@NonNull SessionState sessionState,
         @Nullable UUID[] keyIds, boolean persistent) {
        // A RenewableSession is created only when drmConfiguration.renewalThresholdMs holds a value other than the
        // unset sentinel. Placeholder sessions, passed in as persistent, always get a plain
        // ManagedSession.
        if (drmConfiguration != null && drmConfiguration.renewalThresholdMs != -9223372036854775807L
                && !persistent) {
            return new RenewableSession(sessionState, keyIds);
        } else {
            return new ManagedSession(sessionState, keyIds, persistent);
        }
    }

    @NonNull
    private ErrorSession createErrorSession(@NonNull Exception cause) {
        return new ErrorSession(cause);
    }

    /**
     * An exact key lookup is tried first; the linear scan then accepts any stored init data whose
     * matches() accepts the request, and the first hit in map iteration order wins.
     */
    private ManagedSession findExistingSession(@NonNull DrmInitData drmInitData) {
        ManagedSession session = sessions.get(drmInitData);
        if (session == null) {
            for (Map.Entry<DrmInitData, ManagedSession> entry : sessions.entrySet()) {
                if (entry.getKey().matches(drmInitData)) {
                    session = entry.getValue();
                    Log.debug("DrmSessionManager", "Found existing session, matching DRM init data");
                    break;
                }
            }
        } else {
            Log.debug("DrmSessionManager", "Found existing session, equal DRM init data");
        }
        return session;
    }

    /**
     * Looks up PlayerSDK.keyStore by the configured offline id; callers check drmConfiguration
     * first.
     */
    private DrmKeyStorage getOfflineKeyStorage() {
        return getKeyStore().get(drmConfiguration.offlineId);
    }

    private KeyStore getKeyStore() {
        return PlayerSDK.keyStore;
    }

    /**
     * Read under the manager lock, so ManagedSession.getError sees errors written from the
     * response and event handlers.
     */
    public DrmSession.DrmSessionException getSessionError() {
        synchronized (this) {
            return sessionError;
        }
    }

    /**
     * Runs on the playback looper for message 1. A null mediaDrm means close already ran, so the
     * late response is dropped.
     */
    private void handleKeyResponse(KeyRequestMessage requestMessage) {
        if (mediaDrm == null) {
            return;
        }
        // KeyRequestHandler stores the exception as the response when the request finally failed.
        if (requestMessage.response instanceof Exception) {
            handleKeyRequestError((Exception) requestMessage.response, requestMessage.session);
            return;
        }
        try {
            Log.debug("DrmSessionManager", "Received Key-Response for session " + DrmUtils.toHexString(requestMessage.session.sessionState.sessionId));
            // The returned keySetId is what storeOfflineLicense saves when offline storage is
            // configured.
            byte[] keySetId = mediaDrm.provideKeyResponse(requestMessage.session.sessionState.sessionId, (byte[]) requestMessage.response);
            if (hasOfflineStorage()) {
                Log.info("DrmSessionManager", "Offline storage requested. Trying to store license.");
                if (!storeOfflineLicense(keySetId)) {
                    Log.error("DrmSessionManager", "Failed to store license");
                }
            }

            // Moving to state 4 also lets a RenewableSession measure its remaining duration
            // through setState.
            requestMessage.session.setState(4);
            // Remember old session only if we have key rotation
            if (requestMessage.session.sessionState.keyRotated) {
                // Reading and clearing the prefetch flag in one step means a later reuse treats
                // the session as an ordinary one.
                boolean isPrefetch = requestMessage.session.sessionState.prefetch.getAndSet(false);
                // A non-prefetch rotation retires the previous secondary: its ManagedSession gets
                // state 0 and its device session is closed. A prefetched session is still recorded
                // as secondary, but sessionId keeps pointing at the current session.
                if (!isPrefetch && secondarySessionId != null) {
                    for (ManagedSession session : sessions.values()) {
                        if (Arrays.equals(session.sessionState.sessionId, secondarySessionId)) {
                            session.setState(0);
                            closeDrmSession(secondarySessionId, false);
                            break;
                        }
                    }
                }
                this.secondarySessionId = requestMessage.session.sessionState.sessionId;

                if (!isPrefetch) {
                    this.sessionId = secondarySessionId;
                }
            }
            // queryKeyStatusMap reads sessionId, not necessarily this session's id, and throws
            // IllegalStateException when sessionId is null; the catch below turns that into a
            // session error.
            Map<String, String> licenseStatus = queryKeyStatusMap();
            for (Map.Entry<String, String> stringStringEntry : licenseStatus.entrySet()) {
                Log.info("DrmSessionManager", "License Key Status: " + stringStringEntry.getKey() + " -> " + stringStringEntry.getValue());
            }
            playerController.getPlayerListeners().notifyDrmKeysLoaded();
            // Without the key status listener the tracker is updated here: TodayCallback responses
            // give key ids that KeyRequestHandler copied onto the session state, and other
            // callbacks go through setUsableForSession.
            if (!keyRotationEnabled) {
                if (requestMessage.session.sessionState.sessionId != null) {
                    if (mediaDrmCallback instanceof TodayCallback) {
                        keyStatusTracker.onKeyResponse(requestMessage.session.sessionState.sessionId, requestMessage.session.sessionState.supportedKeyIds);
                    } else {
                        keyStatusTracker.setUsableForSession(requestMessage.session.sessionState.sessionId);
                    }
                }
            }
        } catch (Exception e) {
            handleKeyRequestError(e, requestMessage.session);
        }
    }

    /**
     * NotProvisionedException puts the session back to state 2 and starts provisioning, so
     * refreshSessions retries it after the response; any other error puts it in state 1 and
     * records the error.
     */
    private void handleKeyRequestError(Exception e, ManagedSession session) {
        if (e instanceof NotProvisionedException) {
            session.setState(2);
            startProvisioning();
        } else {
            session.setState(1);
            recordSessionError(e);
        }
    }

    /**
     * Each component is called in turn; an exception from one is logged and does not stop the
     * others.
     */
    private void notifySessionClosed() {
        for (DrmLicenseManagerComponent component : PlayerSDK.getDrmLicenseManagerComponents()) {
            try {
                component.onSessionClosed();
            } catch (Exception e) {
                Log.warn("DrmSessionManager", "sessionClosed exception for " + component.getClass().getName() + ": " + e);
            }
        }
    }

    /**
     * Called only when acquireSession builds a first session, not on reuse or from
     * createRequestSession.
     */
    private void notifySessionAcquired(DrmInitData initData) {
        for (DrmLicenseManagerComponent component : PlayerSDK.getDrmLicenseManagerComponents()) {
            try {
                component.onSessionAcquired(initData);
            } catch (Exception e) {
                Log.warn("DrmSessionManager", "sessionAcquired exception for " + component.getClass().getName() + ": " + e);
            }
        }
    }

    /**
     * Called on every counted release, whether or not the open count reaches zero.
     */
    private void notifySessionReleased(DrmSession<FrameworkMediaCrypto> drmSession) {
        for (DrmLicenseManagerComponent component : PlayerSDK.getDrmLicenseManagerComponents()) {
            try {
                component.onSessionReleased(drmSession);
            } catch (Exception e) {
                Log.warn("DrmSessionManager", "sessionReleased exception for " + component.getClass().getName() + ": " + e);
            }
        }
    }

    /**
     * Handles message 0. Null counts as success and only refreshes sessions, an Exception is
     * recorded as failure, and a byte array is the server response to give to the device first.
     */
    private void handleProvisionResponse(Object responseObject) {
        if (responseObject == null) {
            // Success.
            refreshSessions();
            return;
        }
        if (responseObject instanceof Exception) {
            // Failure.
            recordSessionError((Exception) responseObject);
            return;
        }
        try {
            byte[] provisionData = (byte[]) responseObject;
            mediaDrm.provideProvisionResponse(provisionData);
            refreshSessions();
        } catch (DeniedByServerException e) {
            // Only DeniedByServerException is caught here; it is wrapped in a ProvisionException
            // like the synchronous provisioning failure in acquireLicenses.
            recordSessionError(new ProvisioningManager.ProvisionException(e));
        }
    }

    /**
     * Wraps the cause in a DrmSessionException under the manager lock; the last call wins.
     */
    private void recordSessionError(final Exception e) {
        synchronized (this) {
            sessionError = new DrmSession.DrmSessionException(e);
        }
    }

    /**
     * Stores an already wrapped exception, as thrown by maybeThrowError in finishRenewal.
     */
    private void setSessionError(DrmSession.DrmSessionException error) {
        synchronized (this) {
            sessionError = error;
        }
    }

    /**
     * Opens a device session for a ManagedSession, creates its MediaCrypto, sets state 3,
     * registers its key ids and queues the key request. allowProvisioning is true only from the
     * first-session path; refresh, createRequestSession and renewal pass false, so a missing
     * provisioning becomes a session error instead of another provisioning round.
     */
    private void openSession(boolean allowProvisioning, @NonNull ManagedSession session) {
        Log.debug("DrmSessionManager", "Opening session, allow provisioning is " + allowProvisioning);
        try {
            Log.debug("DrmSessionManager", "Primary session id is " + (primarySessionId != null ? DrmUtils.toHexString(primarySessionId) : " not yet created"));
            byte[] sessionId;
            // A further device session is opened only when a primary already exists and sharing,
            // prefetch or drmConfiguration.isKeyRotationEnabled() allow it. Such a session is marked keyRotated and
            // changes neither primarySessionId nor sessionId here.
            if (primarySessionId != null && (sessionSharingEnabled || session.sessionState.prefetch.get()
                    || drmConfiguration.isKeyRotationEnabled())) {
                // Key Rotation: create secondary session
                sessionId = openDrmSessionId();
                session.sessionState.keyRotated = true;
            } else {
                if (primarySessionId != null) {
                    // We don't do key rotation: close the primary session to avoid dangling sessions
                    // on the device in case we re-init the drm session in between.
                    Log.debug("DrmSessionManager", "Closing primary session as not using key rotation");
                    // The ManagedSession owning the old primary is set to state 0 before its
                    // device session is closed, which also marks its keys Unknown in the tracker.
                    for (ManagedSession existingSession : sessions.values()) {
                        // Mark primary session as stale as we replace this with the new session
                        if (Arrays.equals(existingSession.sessionState.sessionId, primarySessionId)) {
                            existingSession.setState(0);
                            break;
                        }
                    }
                    closeDrmSession(primarySessionId, true);
                }
                sessionId = openDrmSessionId();
                this.primarySessionId = sessionId;
                this.sessionId = sessionId;
            }
            session.sessionState.sessionId = sessionId;
            // The MediaCrypto is bound to this device session id; a RenewableSession later moves
            // crypto objects with linkMediaCrypto.
            session.mediaCrypto = mediaDrm.createMediaCrypto(sessionId);
            session.setState(3);
            if (session.sessionState.sessionId != null) {
                if (session.keyIds != null) {
                    keyStatusTracker.onSessionCreated(session.sessionState.sessionId, session.keyIds);
                }
            }
            // A renewal session passes true, which skips the offline restore so a new license is
            // always fetched.
            sendKeyRequest(session, keyRequestParams, session.renewal);
        } catch (NotProvisionedException e) {
            if (allowProvisioning) {
                session.setState(2);
                startProvisioning();
            } else {
                session.setState(1);
                recordSessionError(e);
            }
        } catch (Exception e) {
            session.setState(1);
            recordSessionError(e);
        }
    }

    /**
     * Runs after provisioning succeeds and on key-required events. Sessions in state 2 resume
     * where they stopped: a key request if a device session exists, otherwise a full open.
     * Sessions in state 4 request a new license the same way; other states are left alone.
     */
    private void refreshSessions() {
        for (ManagedSession session : sessions.values()) {
            if (session.sessionState.state == 2) {
                if (session.sessionState.sessionId != null) {
                    sendKeyRequest(session, keyRequestParams, session.renewal);
                } else {
                    openSession(false, session);
                }
            } else if (session.sessionState.state == 4) {
                // Sessions that already have keys request a new license.
                Log.info("DrmSessionManager", "Requesting license after license renewal");
                // Clearing the server-reported key ids stops findReusableSession from matching on
                // them until KeyRequestHandler fills them again.
                if (session.sessionState.supportedKeyIds != null) {
                    Log.debug("DrmSessionManager", "Clear supported KIDs for existing session");
                    session.sessionState.supportedKeyIds.clear();
                }
                if (session.sessionState.sessionId != null) {
                    sendKeyRequest(session, keyRequestParams, session.renewal);
                } else {
                    openSession(false, session);
                }
            }
        }
    }

    /**
     * Persistent sessions, which createSession builds for placeholders, never send requests.
     */
    private void sendKeyRequest(ManagedSession session,
                                HashMap<String, String> optionalKeyRequestParameters,
                                boolean renewal) {
        if (session.isPersistent()) {
            return;
        }
        try {
            // Renewal forces a network request; otherwise restoreOfflineKeys is tried first and a
            // request is queued only when it returns false.
            boolean skipRestore = renewal;
            if (skipRestore || !restoreOfflineKeys(session)) {
                int type = hasOfflineStorage() ? MediaDrm.KEY_TYPE_OFFLINE : MediaDrm.KEY_TYPE_STREAMING;
                // Building the request can throw NotProvisionedException, handled below like a
                // failed response. The request runs on requestThread, and its result returns to
                // responseHandler.
                KeyRequestMessage requestMessage = KeyRequestMessage.createKeyRequest(mediaDrm, session, type, optionalKeyRequestParameters);
                // Message 1: key request
                requestHandler.obtainMessage(1, requestMessage).sendToTarget();
                if (session.keyIds != null) {
                    if (session.sessionState.sessionId != null) {
                        keyStatusTracker.onKeyRequest(session.sessionState.sessionId, session.keyIds);
                    }
                }
            }
        } catch (NotProvisionedException e) {
            handleKeyRequestError(e, session);
        }
    }

    /**
     * Tears down in order: pending messages on all three handlers are dropped and the request
     * thread stopped, so no late response touches cleared state. Then extra device sessions,
     * tracker, map and error are cleared, and the secondary and primary sessions are closed last.
     */
    private void releaseAllSessions() {
        Log.debug("DrmSessionManager", "Close DRM session manager");
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
        }
        if (responseHandler != null) {
            responseHandler.removeCallbacksAndMessages(null);
        }
        if (requestHandler != null) {
            requestHandler.removeCallbacksAndMessages(null);
            requestHandler = null;
        }
        if (requestThread != null) {
            requestThread.quit();
            requestThread = null;
        }
        for (Map.Entry<DrmInitData, ManagedSession> entry : sessions.entrySet()) {
            SessionState session = entry.getValue().sessionState;
            // Covers sessions whose id array is not the same object as secondarySessionId or
            // primarySessionId. States 0 and 1 are skipped; state 0 is what the replacement paths
            // set right before closing a session themselves.
            if (session.sessionId != null
                    && session.sessionId != secondarySessionId
                    && session.sessionId != primarySessionId) {
                if (session.state != 0 && session.state != 1) {
                    Log.debug("DrmSessionManager", "Closing additional session " + DrmUtils.toHexString(session.sessionId));
                    closeDrmSession(session.sessionId, false);
                }
            }
        }
        keyStatusTracker.clear();
        sessions.clear();
        sessionError = null;
        if (secondarySessionId != null) {
            Log.debug("DrmSessionManager", "Closing secondary session " + DrmUtils.toHexString(secondarySessionId));
            closeDrmSession(secondarySessionId, false);
            secondarySessionId = null;
        }
        if (primarySessionId != null) {
            Log.debug("DrmSessionManager", "Closing Primary session " + DrmUtils.toHexString(primarySessionId));
            closeDrmSession(primarySessionId, false);
            primarySessionId = null;
        }
        if (mediaDrmCallback != null && mediaDrmCallback instanceof TodayCallback) {
            ((TodayCallback) mediaDrmCallback).reset();
        }
        // Forgetting the restored offline id makes the next sendKeyRequest restore keys from the
        // key store again.
        this.offlineLicenseId = null;
    }

    /**
     * Example: LicenseType Offline, PlayAllowed true and a duration of 0 give Long.MAX_VALUE. Any
     * other duration, or PlayAllowed missing or not parsing as true, is returned unchanged.
     */
    private long applyOfflineDuration(long duration, @NonNull Map<String, String> licenseStatus) {
        if (duration == 0 && "Offline".equals(licenseStatus.get("LicenseType"))) {
            // An offline license may report no remaining duration while playback is still allowed.
            String playAllowedString = licenseStatus.get("PlayAllowed");
            boolean playAllowed = false;
            if (playAllowedString != null) {
               playAllowed = Boolean.parseBoolean(playAllowedString);
            }
            if (playAllowed) {
                duration = Long.MAX_VALUE;
                Log.warn("DrmSessionManager", "Updated license duration remaining to " + Long.MAX_VALUE);
            }
        }
        return duration;
    }

    /**
     * Tells whether offline key storage is configured via an offline id and a key store is available.
     */
    private boolean hasOfflineStorage() {
        return drmConfiguration != null
                && drmConfiguration.offlineId != null
                && !drmConfiguration.offlineId.isEmpty()
                && getKeyStore() != null;
    }

    private void storeOfflineKeys(DrmKeyStorage keyStorage) {
        Log.debug("DrmSessionManager", "Storing key set ID for " + drmConfiguration.offlineId);
        getKeyStore().store(drmConfiguration.offlineId, keyStorage);
    }

    /**
     * The result becomes ManagedSession.keyIds and the key ids the tracker registers for a
     * session.
     */
    @Nullable
    private UUID[] getSchemeUuids(@NonNull DrmInitData drmInitData) {
        UUID[] uuids = null;
        // Use the key ids of the first scheme data that has any
        for (int i = 0; i < drmInitData.schemeDataCount; i++) {
            DrmInitData.SchemeData schemeData = drmInitData.get(i);
            if (schemeData.keyIds != null) {
                uuids = schemeData.keyIds;
                break;
            }
        }
        return uuids;
    }

    /**
     * Returns scheme data for schemeUuid, taken directly from the init data or built from another
     * scheme's PSSH when missing, then adjusted for payload-less key ids, old API levels and one
     * device family. Null means the init data cannot be used: acquireSession and
     * requestOfflineLicense report an error, and canAcquireSession treats it as unsupported.
     */
    @Nullable
    private DrmInitData.SchemeData getSchemeData(DrmInitData drmInitData) {
        DrmInitData.SchemeData mySchemeData = drmInitData.get(schemeUuid);
        if (mySchemeData == null) {
            // Try to construct the init data from another scheme
            if (this.schemeUuid.equals(SdkConsts.WIDEVINE_UUID)) {
                Log.debug("DrmSessionManager", "Scheme init data is null");
                // For SdkConsts.WIDEVINE_UUID, a SdkConsts.PLAYREADY_UUID entry is converted: its
                // header is taken out of the PSSH box when possible, else used raw, its key id
                // read, and a new PSSH box built for this scheme.
                DrmInitData.SchemeData playReadyData = drmInitData.get(SdkConsts.PLAYREADY_UUID);
                if (playReadyData != null && playReadyData.data != null) {
                    // We have PlayReady SchemeData, create Widevine header from this
                    byte[] prh = PsshAtomUtil.parseSchemeSpecificData(playReadyData.data, SdkConsts.PLAYREADY_UUID);
                    byte[] wrmHeaderData = prh != null ? prh : playReadyData.data;
                    // Extract the KID from the PlayReady header and convert it into a Widevine PSSH
                    UUID keyId = DrmUtils.extractKidFromPlayReady(wrmHeaderData);
                    Log.info("DrmSessionManager", "Using PlayReady data to generate Widevine Header for key id: " + keyId);
                    if (keyId != null) {
                        byte[] wvPsshPayload;
                        // With todayConfiguration, the payload carries the key id bytes and its
                        // merchant; otherwise empty content bytes and empty strings.
                        if (todayConfiguration != null) {
                            wvPsshPayload = DrmUtils.buildWidevinePssh(keyId, DrmUtils.uuidToBytes(keyId),
                                    todayConfiguration.merchant, "default");
                        } else {
                            wvPsshPayload = DrmUtils.buildWidevinePssh(keyId, new byte[0], "", "");
                        }
                        byte[] widevineHeader = PsshAtomUtil.buildPsshAtom(SdkConsts.WIDEVINE_UUID, wvPsshPayload);
                        mySchemeData = new DrmInitData.SchemeData(schemeUuid, playReadyData.mimeType, widevineHeader);
                    }
                }
            } else if (this.schemeUuid.equals(SdkConsts.PLAYREADY_UUID)) {
                // For SdkConsts.PLAYREADY_UUID the reverse conversion uses SdkConsts.WIDEVINE_UUID
                // data plus drmConfiguration.url; a null header leaves the scheme data missing.
                DrmInitData.SchemeData wvData = drmInitData.get(SdkConsts.WIDEVINE_UUID);
                if (wvData != null && wvData.data != null) {
                    Log.info("DrmSessionManager", "Using Widevine data to generate Playready header");
                    // We have Widevine header data.
                    byte[] wv = PsshAtomUtil.parseSchemeSpecificData(wvData.data, SdkConsts.WIDEVINE_UUID);
                    byte[] wvHeaderData = wv != null ? wv : wvData.data;
                    byte[] prHeader = DrmUtils.createPlayReadyHeaderFromPssh(wvHeaderData, drmConfiguration.url);
                    if (prHeader == null) {
                        Log.warn("DrmSessionManager", "Unable to create Playready header from Widevine data!");
                    } else {
                        byte[] playreadyHeader = PsshAtomUtil.buildPsshAtom(SdkConsts.PLAYREADY_UUID, prHeader);
                        mySchemeData = new DrmInitData.SchemeData(schemeUuid, wvData.mimeType, playreadyHeader);
                    }
                }
            }
            // Runs after the branches above, but only for SdkConsts.CHINADRM_UUID, building its
            // header from SdkConsts.WIDEVINE_UUID data in the same way.
            if (mySchemeData == null && this.schemeUuid.equals(SdkConsts.CHINADRM_UUID)) {
                DrmInitData.SchemeData wvData = drmInitData.get(SdkConsts.WIDEVINE_UUID);
                if (wvData != null && wvData.data != null) {
                    Log.info("DrmSessionManager", "Using Widevine data to generate Wiseplay header");
                    byte[] wv = PsshAtomUtil.parseSchemeSpecificData(wvData.data, SdkConsts.WIDEVINE_UUID);
                    byte[] wvHeaderData = wv != null ? wv : wvData.data;
                    byte[] wisePlayHeader = DrmUtils.createWiseplayHeader(wvHeaderData, drmConfiguration.url);
                    if (wisePlayHeader == null) {
                        Log.warn("DrmSessionManager", "Unable to create Wiseplay header from Widevine data!");
                    } else {
                        byte[] header = PsshAtomUtil.buildPsshAtom(SdkConsts.CHINADRM_UUID, wisePlayHeader);
                        mySchemeData = new DrmInitData.SchemeData(schemeUuid, wvData.mimeType, header);
                    }
                }
            }
        }
        if (mySchemeData == null) {
            Log.debug("DrmSessionManager", "Unable to prepare scheme init data as it is null");
            return null;
        }
        // Data with key ids but no payload gets a header built from the first key id only. It is
        // wrapped as an SdkConsts.WIDEVINE_UUID PSSH box whatever this manager's scheme is.
        if (mySchemeData.data == null && mySchemeData.keyIds != null && mySchemeData.keyIds.length != 0) {
            Log.info("DrmSessionManager", "Generating Widevine Header for KID: " + mySchemeData.keyIds[0]);
            byte[] customData;
            if (todayConfiguration != null) {
                customData = DrmUtils.buildWidevinePssh(mySchemeData.keyIds[0], DrmUtils.uuidToBytes(mySchemeData.keyIds[0]),
                        todayConfiguration.merchant, "default");
            } else {
                customData = DrmUtils.buildWidevinePssh(mySchemeData.keyIds[0], new byte[0], "", "");
            }
            byte[] buildHeader = PsshAtomUtil.buildPsshAtom(SdkConsts.WIDEVINE_UUID, customData);
            mySchemeData = new DrmInitData.SchemeData(schemeUuid, null, "video/mp4", buildHeader, mySchemeData.keyIds);
        }
        // Reached when the entry has neither a payload nor key ids to build one from.
        if (mySchemeData.data == null) {
            Log.debug("DrmSessionManager", "Unable to prepare scheme init data as its data is null");
            return null;
        }
        // Before API 21, Widevine expects the bare header instead of the PSSH box
        if (Util.SDK_INT < 21 && SdkConsts.WIDEVINE_UUID.equals(schemeUuid)) {
            byte[] wvhdr = PsshAtomUtil.parseSchemeSpecificData(mySchemeData.data, SdkConsts.WIDEVINE_UUID);
            if (wvhdr != null) {
                mySchemeData = new DrmInitData.SchemeData(schemeUuid, mySchemeData.mimeType, wvhdr);
            }
        }
        // PlayReady on Amazon AFT devices gets the bare header instead of the PSSH box
        if (SdkConsts.PLAYREADY_UUID.equals(schemeUuid) && "Amazon".equals(Build.MANUFACTURER) && Build.MODEL.startsWith("AFT")) {
            byte[] prhdr = PsshAtomUtil.parseSchemeSpecificData(mySchemeData.data, SdkConsts.PLAYREADY_UUID);
            if (prhdr != null) {
                mySchemeData = new DrmInitData.SchemeData(schemeUuid, mySchemeData.mimeType, prhdr);
            }
        }
        // Only logs the key id read from the header; parse failures are caught and never change
        // the returned data.
        if (SdkConsts.WIDEVINE_UUID.equals(schemeUuid) && mySchemeData.data != null) {
            byte[] wvhdr = PsshAtomUtil.parseSchemeSpecificData(mySchemeData.data, SdkConsts.WIDEVINE_UUID);
            wvhdr = wvhdr != null ? wvhdr : mySchemeData.data;
            try {
                UUID kid = DrmUtils.extractKidFromWidevine(wvhdr);
                if (kid == null) {
                    Log.warn("DrmSessionManager", "Unable to extract KID from Widevine header!");
                } else {
                    Log.info("DrmSessionManager", "Widevine KID: " + kid.toString());
                }
            } catch (Exception e) {
                Log.warn("DrmSessionManager", "Unable to read Widevine KID: " + e.getMessage());
            }
        }
        return mySchemeData;
    }

    /**
     * Checks if the manager can reuse an existing session and reuses it. If there is no existing session, creates a new
     * one and initiates the key request.
     */
    private synchronized DrmSession<FrameworkMediaCrypto> acquireSession(Looper playbackLooper,
                                         DrmInitData drmInitData, boolean prefetch, boolean placeholder) {
        Log.debug("DrmSessionManager", "Session " + (prefetch ? "prefetch" : "acquire") + ", placeholder is " + placeholder);

        // Every session must be driven from one playback looper, fixed by the first call.
        Assertions.checkState(this.looper == null || this.looper == playbackLooper);
        // Reuse is checked first in every case, before the open count or single-session rules
        // apply.
        ManagedSession sessionManager = findReusableSession(drmInitData, prefetch);
        if (sessionManager != null ) {
            Log.debug("DrmSessionManager", "Reusing session ref count is " + sessionManager.refCount + ", session id = " + DrmUtils.toHexString(sessionManager.sessionState.sessionId));
            // We may be asked to reuse a session for a prior prefetch request. If we do so, just switch off the
            // prefetch flag here.
            if (!prefetch && sessionManager.sessionState.prefetch.compareAndSet(true, false)) {
                Log.debug("DrmSessionManager", "Setting prefetch to false for already ongoing request");
            }
            if (pendingRelease) {
                // We must cancel the pending release
                Log.debug("DrmSessionManager", "Cancel pending release");
                pendingRelease = false;
            }
            return sessionManager;
        } else {
            Log.debug("DrmSessionManager", "Adding session, current open count is " + openSessionCount);
            // With no open sessions this is a fresh start: a deferred release runs now, handlers
            // are created if missing, and the new session becomes the first map entry.
            if (openSessionCount == 0) {
                if (pendingRelease) {
                    pendingRelease = false;
                    Log.debug("DrmSessionManager", "Processing pending release");
                    releaseAllSessions();
                }
                // eventHandler and responseHandler are created once per manager, since looper is
                // never cleared.
                if (looper == null) {
                    looper = playbackLooper;
                    eventHandler = new EventHandler(playbackLooper);
                    responseHandler = new ResponseHandler(playbackLooper);
                }
                // A new request thread starts after every releaseAllSessions, which sets
                // requestHandler to null.
                if (requestHandler == null) {
                    requestThread = new HandlerThread("DrmRequestHandler");
                    requestThread.start();
                    requestHandler = new KeyRequestHandler(requestThread.getLooper());
                }
                // Missing scheme data fails the acquire with an ErrorSession, except for
                // placeholders, which continue with null scheme data.
                DrmInitData.SchemeData schemeData = getSchemeData(drmInitData);
                if (schemeData == null && !placeholder) {
                    IllegalStateException exception = new IllegalStateException("Error finding scheme data for uuid: " + this.schemeUuid);
                    recordSessionError(exception);
                    Log.error("DrmSessionManager", "Error adding session, open count is " + openSessionCount);
                    return createErrorSession(exception);
                }
                UUID[] schemeUuids = getSchemeUuids(drmInitData);
                // The placeholder flag becomes createSession's persistent argument.
                sessionManager = createSession(new SessionState(schemeData, prefetch), schemeUuids, placeholder);
                Log.debug("DrmSessionManager", "Created session, default key ids count is " + (schemeUuids != null ? schemeUuids.length : 0));
                // Stored before openSession runs, so the response handlers and refreshSessions can
                // find it.
                sessions.put(drmInitData, sessionManager);
                // Only this first-session path lets openSession start provisioning.
                openSession(true, sessionManager);
                notifySessionAcquired(drmInitData);
                return sessionManager;
            } else {
                if (PlayerSDK.forceSingleDrmSession || trackType == TrackRendererPlugin.Type.Other) {
                    // A single drm session is forced: hand out an existing session even when
                    // the init data does not match.
                    if (sessions.size() != 0) {
                        // Returns whichever session the map iterator yields first.
                        return sessions.entrySet().iterator().next().getValue();
                    } else {
                        Log.error("DrmSessionManager", "Error adding session, open count is " + openSessionCount);
                        return createErrorSession(new IllegalStateException("Forced single drm session which is null"));
                    }
                } else {
                    // createRequestSession repeats the reuse search unless this is a placeholder,
                    // then creates and opens a session without provisioning.
                    DrmSession<FrameworkMediaCrypto> session = createRequestSession(drmInitData, prefetch, placeholder);
                    if (session instanceof ErrorSession) {
                        Log.error("DrmSessionManager", "Error adding session, open count is " + openSessionCount);
                    }
                    return session;
                }
            }
        }
    }

    /**
     * Guarded by the manager lock like every other change to openSessionCount.
     */
    private synchronized void incrementOpenCount(DrmSession<FrameworkMediaCrypto> drmSession) {
        openSessionCount++;
    }

    /**
     * Example: a count of 2 becomes 1; a count of 1 becomes 0 and sets pendingRelease. At 0 the
     * count is left alone, but components are still notified.
     */
    private synchronized void releaseSessionSlot(DrmSession<FrameworkMediaCrypto> drmSession) {
        if (openSessionCount > 0) {
            openSessionCount--;
            Log.debug("DrmSessionManager", "Release session, open count changed from " + (openSessionCount + 1)
                    + " to " + openSessionCount);
            if (openSessionCount == 0) {
                // The release is deferred until the next acquire or close.
                pendingRelease = true;
                Log.debug("DrmSessionManager", "Session open count is 0, setting pending release");
            }
        }
        notifySessionReleased(drmSession);
    }

    /*
     * Restores stored offline keys into the current session if offline storage is configured.
     * @return true if a valid key has been restored, false if a key request needs to be issued.
     */
    private boolean restoreOfflineKeys(ManagedSession session) {
        if (hasOfflineStorage()) {
            // Keys for this offline id were already restored into sessionId, so the session is
            // just set to state 4. A rotated session closes its own device session and switches to
            // sessionId with a new MediaCrypto.
            if (this.offlineLicenseId != null && this.offlineLicenseId.equals(drmConfiguration.offlineId)) {
                session.setState(4);

                if (session.sessionState.keyRotated) {
                    closeDrmSession(session.sessionState.sessionId, false);
                    // The session then uses the manager's sessionId, which holds the restored keys.
                    session.sessionState.sessionId = sessionId;
                    try {
                        session.mediaCrypto = mediaDrm.createMediaCrypto(sessionId);
                    } catch (Exception e) {
                        session.setState(1);
                        recordSessionError(e);
                    }
                }
                return true;
            }
            // Otherwise the stored key set is restored into the manager's sessionId, not the
            // session's own id, and the tracker maps that session id to the key set.
            DrmKeyStorage keyStorage = getKeyStore().get(drmConfiguration.offlineId);
            if (keyStorage != null) {
                try {
                    mediaDrm.restoreKeys(sessionId, keyStorage.keySetId);
                    session.setState(4);
                    keyStatusTracker.putSessionMapping(sessionId, keyStorage.keySetId);
                    this.offlineLicenseId = drmConfiguration.offlineId;
                    Log.debug("DrmSessionManager", "Restored keys for " + drmConfiguration.offlineId);
                    Map<String, String> licenseStatus = queryKeyStatusMap();
                    for (Map.Entry<String, String> stringStringEntry : licenseStatus.entrySet()) {
                        Log.info("DrmSessionManager", "License Key Status for restored Offline License: "
                                + stringStringEntry.getKey() + " -> " + stringStringEntry.getValue());
                    }
                    playerController.getPlayerListeners().notifyDrmKeysLoaded();
                    return true;
                } catch (Exception e) {
                    Log.debug("DrmSessionManager", "Error while restoring Keys. Trying to send a new key request!",
                            e);
                    // Any restore failure returns false, so sendKeyRequest falls back to a network
                    // key request.
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Finds and returns a reusable session and {@code null} if there is no such session.
     */
    @Nullable
    private ManagedSession findReusableSession(@NonNull DrmInitData drmInitData, boolean prefetch) {
        ManagedSession session = findExistingSession(drmInitData);
        // Only sessions whose state is neither 0 nor 1 are reused.
        if (session != null && session.sessionState.state != 1 && session.sessionState.state != 0) {
            Log.debug("DrmSessionManager", "Reuse existing session with id " + DrmUtils.toHexString(session.sessionState.sessionId)
                    + ", state is " + session.sessionState.state);
            // A prefetch for init data that already has a session returns that session and changes
            // nothing.
            if (prefetch) {
                Log.debug("DrmSessionManager", "Ignoring requested prefetch as session exists and is valid");
            } else if (session.sessionState.sessionId != null && android.os.Build.VERSION.SDK_INT < 23 && !this.sessionSharingEnabled
                    && primarySessionId != null && !Arrays.equals(session.sessionState.sessionId, primarySessionId)) {
                // The reused session becomes the primary session; the old primary session is released and closed.
                for (ManagedSession existingSession : sessions.values()) {
                    if (Arrays.equals(existingSession.sessionState.sessionId, primarySessionId)) {
                        existingSession.setState(0);
                        break;
                    }
                }
                // The old primary is closed synchronously, then this session's id becomes primary
                // and sessionId; if it was also the secondary, that slot is emptied and the
                // session is no longer treated as rotated.
                closeDrmSession(primarySessionId, true);
                this.primarySessionId = session.sessionState.sessionId;
                this.sessionId = primarySessionId;
                if (Arrays.equals(primarySessionId, secondarySessionId)) {
                    secondarySessionId = null;
                }
                session.sessionState.keyRotated = false;
                return session;
            }
            return session;
        }

        // No existing session, iterate over the sessions and find one that supports the key id.
        for (ManagedSession s : sessions.values()) {
            // Falls back to key id matching: a non-persistent session in a usable state whose
            // known key ids include the key id read from the request's PSSH for schemeUuid.
            if (s.sessionState.state != 1 && s.sessionState.state != 0) {
                if (s.isPersistent()) {
                    // Persistent sessions are never reusable.
                    continue;
                }
                if (s.sessionState.matchesInitData(drmInitData)) {
                    Log.debug("DrmSessionManager", "Reuse supported session");
                    return s;
                }
            }
        }

        Log.debug("DrmSessionManager", "No session to reuse");
        return null;
    }

    /**
     * Returns false without storing when there is no keySetId, no offline storage, or a
     * SdkConsts.WIDEVINE_UUID license reports PersistAllowed other than true, case-insensitively;
     * a missing PersistAllowed entry allows storage.
     */
    private boolean storeOfflineLicense(byte[] keySetId) {
        if (keySetId == null) {
            Log.error("DrmSessionManager", "Unable to store offline key: no keySetID");
            return false;
        }

        if (!hasOfflineStorage()) {
            Log.error("DrmSessionManager", "Unable to store offline key: no offline storage supported!"
                    + " Offline ID: " + (drmConfiguration != null && drmConfiguration.offlineId != null
                                         ? drmConfiguration.offlineId : "<not-specified>")
                    + " KeyStore: " + (getKeyStore() != null ? "yes" : "no"));
            return false;
        }

        // Test for licenses like Google Widevine that do not support offline storage
        boolean storageSupported = true;
        if (SdkConsts.WIDEVINE_UUID.equals(schemeUuid)) {
            // Widevine
            Map<String, String> stringMap = mediaDrm.queryKeyStatus(sessionId);
            if (stringMap.containsKey("PersistAllowed") && !stringMap.get("PersistAllowed").equalsIgnoreCase("True")) {
                storageSupported = false;
            }
        }
        if (!storageSupported) {
            Log.error("DrmSessionManager", "Unable to store offline key: Widevine license does not permit storage!");
            return false;
        }
        storeOfflineKeys(createKeyStorage(keySetId));

        // Print the licence status as reported from drm side.
        Map<String, String> licenseStatus = queryKeyStatusMap();
        for (Map.Entry<String, String> stringStringEntry : licenseStatus.entrySet()) {
            Log.info("DrmSessionManager", "License Key Status for stored License: "
                    + stringStringEntry.getKey() + " -> " + stringStringEntry.getValue());
        }
        return true;
    }

    /**
     * Always reads the manager's sessionId; callers get IllegalStateException when no session has
     * been opened yet.
     */
    private Map<String, String> queryKeyStatusMap() {
        byte[] keystoreId = sessionId;
        if (keystoreId == null) {
            throw new IllegalStateException();
        }
        return mediaDrm.queryKeyStatus(keystoreId);
    }

    /**
     * Creates the key storage entry, including license timing information if the license server time is known.
     */
    private DrmKeyStorage createKeyStorage(byte[] keySetId) {
        // Timing is saved only when the callback can report the license server time and that time
        // is positive; otherwise a plain entry from the keySetId is stored.
        if (mediaDrmCallback instanceof LicenseServerTimeProvider) {
            long serverTime = ((LicenseServerTimeProvider) mediaDrmCallback).getServerTime();
            if (serverTime > 0) {
                long localTime = System.currentTimeMillis();
                long nanoTime = SystemClock.elapsedRealtime();
                // Local wall time minus server time, stored together with the local wall time and
                // elapsedRealtime taken here.
                long serverToLocalOffset = localTime - serverTime;
                Log.info("DrmSessionManager", "serverToLocalOffset: " + String.valueOf(serverToLocalOffset));
                Map<String, String> licenseStatus = queryKeyStatusMap();
                String licenseRemainingStr = licenseStatus.get("LicenseDurationRemaining");
                if (licenseRemainingStr != null) {
                    try {
                        long licenseRemaining = Long.parseLong(licenseRemainingStr);
                        long slop = applyOfflineDuration(licenseRemaining, licenseStatus);
                        // Turns the remaining seconds into an end time on the server clock in
                        // milliseconds, clamped to Long.MAX_VALUE. Example: serverTime 1,000,000
                        // and 3,600 s remaining give 4,600,000; a Long.MAX_VALUE duration from
                        // applyOfflineDuration fails the bound test and stays Long.MAX_VALUE.
                        slop = slop < Long.MAX_VALUE / 1000 + serverTime ? serverTime + slop * 1000 : Long.MAX_VALUE;
                        return new DrmKeyStorage(keySetId, serverToLocalOffset, slop, localTime, nanoTime, (byte) 0);
                    } catch (NumberFormatException e) {
                        Log.warn("DrmSessionManager", "Could not parse LicenseDurationRemaining, " + e);
                    }
                }
            } else {
                Log.info("DrmSessionManager", "Can't save key timing info, server date: " + String.valueOf(serverTime));
            }
        }
        return DrmKeyStorage.fromKeySetId(keySetId);
    }

    /**
     * Synchronous offline license fetch for acquireLicenses on the manager's sessionId: builds the
     * request from this scheme's data, sends it through the callback on the calling thread, gives
     * the response to the device, updates the tracker and tries to store the key set. Returns true
     * once the response is provided, even when storing fails.
     */
    private boolean requestOfflineLicense(DrmInitData drmInitData, int keyType) throws Exception {
        if (mediaDrmCallback == null) {
            Log.error("DrmSessionManager", "Unable to store offline key: no loader callback specified!");
            return false;
        }

        DrmInitData.SchemeData schemeData = getSchemeData(drmInitData);
        if (schemeData == null) {
            Log.error("DrmSessionManager", "Unable to store offline key: no init data found!");
            return false;
        }
        UUID[] schemeUuids = getSchemeUuids(drmInitData);
        List<DrmInitData.SchemeData> schemeDataList = new ArrayList<>();
        schemeDataList.add(schemeData);
        ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(sessionId, schemeDataList, keyType, keyRequestParams);
        // Key ids from the init data are registered with the tracker before the request and marked
        // as requested after it.
        if (schemeUuids != null) {
            keyStatusTracker.onSessionCreated(sessionId, schemeUuids);
        }
        byte[] keyResponse = mediaDrmCallback.executeKeyRequest(schemeUuid, request);
        if (schemeUuids != null) {
            keyStatusTracker.onKeyRequest(sessionId, schemeUuids);
        }
        byte[] keySetId = mediaDrm.provideKeyResponse(sessionId, keyResponse);
        playerController.getPlayerListeners().notifyDrmKeysLoaded();
        // Same tracker update as handleKeyResponse, except the key ids come straight from the
        // TodayCallback.
        if (!keyRotationEnabled) {
            if (mediaDrmCallback instanceof TodayCallback) {
                List<UUID> keyIds = ((TodayCallback) mediaDrmCallback).getKeyIds();
                keyStatusTracker.onKeyResponse(sessionId, keyIds);
            } else {
                keyStatusTracker.setUsableForSession(sessionId);
            }
        }
        if (!storeOfflineLicense(keySetId)) {
            Log.error("DrmSessionManager", "Failed to store license");
        }

        return true;
    }

    /**
     * Provisioning runs through ProvisioningManager; both results are posted as message 0 to
     * responseHandler, and only while the playback looper's thread is alive. Needs looper and
     * responseHandler, which exist only after the first acquireSession.
     */
    private void startProvisioning() {
        ProvisioningManager.requestProvisioning(schemeUuid, mediaDrm, mediaDrmCallback,
                new ProvisioningManager.ProvisionedCallback() {
                    @Override
                    public void onProvisioned(Object response) {
                        if (looper.getThread().isAlive()) {
                            // Message 0: provisioning response
                            responseHandler.obtainMessage(0, response).sendToTarget();
                        }
                    }
                    @Override
                    public void onProvisionFailed(ProvisioningManager.ProvisionException e) {
                        if (looper.getThread().isAlive()) {
                            responseHandler.obtainMessage(0, e).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Used when sessions are already open and single-session mode is off. Unlike the first-session
     * path, a session created here never starts provisioning and components are not told about the
     * acquire.
     */
    @NonNull
    private DrmSession<FrameworkMediaCrypto> createRequestSession(@NonNull DrmInitData drmInitData, boolean prefetch,
                                                boolean placeholder) {
        ManagedSession session = null;
        if (!placeholder) {
            // Ignore placeholder sessions when trying to find a reusable
            // session.
            session = findReusableSession(drmInitData, prefetch);
        }
        DrmSession<FrameworkMediaCrypto> toReturn;
        if (session == null) {
            DrmInitData.SchemeData schemeData = getSchemeData(drmInitData);
            // Placeholders continue without scheme data; any other request without it becomes an
            // ErrorSession and a recorded session error.
            if (schemeData != null || placeholder) {
                UUID[] schemeUuids = getSchemeUuids(drmInitData);
                session = createSession(new SessionState(schemeData, prefetch), schemeUuids, placeholder);
                sessions.put(drmInitData, session);
                openSession(false, session);
                toReturn = session;
            } else {
                IllegalStateException error = new IllegalStateException("Media does not support uuid: " + this.schemeUuid);
                recordSessionError(error);
                toReturn = createErrorSession(error);
            }
        } else {
            toReturn = session;
        }
        return toReturn;
    }

    /**
     * Applies device events on the playback looper. Events arriving while openSessionCount is zero
     * are dropped, including during the gap between the last release and the deferred release.
     */
    @SuppressLint("HandlerLeak")
    class EventHandler extends android.os.Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (openSessionCount == 0) {
                // No open sessions, ignore the event.
                return;
            }
            switch (msg.what) {
                case MediaDrm.EVENT_PROVISION_REQUIRED:
                    startProvisioning();
                    return;
                case MediaDrm.EVENT_KEY_REQUIRED:
                    // For the SdkConsts.CHINADRM_UUID scheme, a key-required event is ignored only when
                    // RenewAllowed is exactly "False". A missing entry or any other spelling still
                    // refreshes the sessions.
                    if (SdkConsts.CHINADRM_UUID.equals(schemeUuid) && "False".equals(queryKeyStatusMap().get("RenewAllowed"))) {
                        // We can't renew this one
                        return;
                    }
                    refreshSessions();
                    return;
                case MediaDrm.EVENT_KEY_EXPIRED:
                    recordSessionError(new KeysExpiredException());
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The playback-looper end of the request pipeline; message codes are 0 for a provisioning
     * result, 1 for a key response and 2 for a session state to close.
     */
    @SuppressLint("HandlerLeak")
    class ResponseHandler extends android.os.Handler {

        public ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleProvisionResponse(msg.obj);
                    break;
                case 1:
                    handleKeyResponse((KeyRequestMessage) msg.obj);
                    break;
                case 2:
                    SessionState sessionState = (SessionState) msg.obj;
                    // Message 2 closes the device session only for a rotated state with an id;
                    // other states are ignored.
                    if (mediaDrm != null && sessionState.sessionId != null) {
                        if (sessionState.keyRotated) {
                            Log.debug("DrmSessionManager", "Closing stale DRM session");
                            closeDrmSession(sessionState.sessionId, true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs on requestThread, so blocking calls in executeKeyRequest do not stall playback. Each
     * message carries a KeyRequestMessage; after success or a final failure it goes to
     * responseHandler with the same message code.
     */
    @SuppressLint("HandlerLeak")
    class KeyRequestHandler extends Handler {

        public KeyRequestHandler(Looper looper) {
            super(looper);
        }

        /**
         * Retries when an exception in the cause chain, found by Validate.findCause, has a status
         * code the retry configuration accepts, or when the configuration accepts the exception
         * itself.
         */
        private boolean shouldRetry(@NonNull Exception e) {
            DrmTodayException todayException = Validate.findCause(e, DrmTodayException.class);
            if (todayException != null
                    && retryConfiguration.shouldRetryOnStatusCode(todayException.getErrorCode())) {
                Log.debug("DrmSessionManager", "Retry matched by error code");
                return true;
            }
            if (retryConfiguration.shouldRetryOnException(e)) {
                Log.debug("DrmSessionManager", "Retry matched by Exception");
                return true;
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mediaDrmCallback == null) {
                // Ignore
                return;
            }
            KeyRequestMessage requestMessage = (KeyRequestMessage) msg.obj;
            Object response;
            try {
                switch (msg.what) {
                    case 1: {
                        response = mediaDrmCallback.executeKeyRequest(schemeUuid,
                                requestMessage.keyRequest);
                        retryCounter.reset();
                        break;
                    }
                    default: {
                        // Only message 1 is handled; any other code throws and takes the failure
                        // path.
                        throw new RuntimeException();
                    }
                }
            } catch (Exception e) {
                response = e;
                // Listeners are told about every failed attempt, including ones that will be
                // retried.
                playerController.getPlayerListeners().notifyDrmError(retryCounter.getAttempts(), retryCounter.maxAttempts, DownloadException.fromThrowable(e));

                if (shouldRetry(e)) {
                    // A retry re-posts the same message after the delay and returns, so
                    // responseHandler sees nothing until success or the final failure; -1 means no
                    // attempts are left.
                    long sleepTime = retryCounter.getNextDelay();
                    if (sleepTime != -1L) {
                        Log.debug("DrmSessionManager", "Next attempt in " + sleepTime + " ms");
                        sendMessageDelayed(obtainMessage(1, requestMessage), sleepTime);
                        return;
                    }
                }
            }
            // Results are dropped once the playback thread has ended. For a TodayCallback its key
            // ids are copied onto the session state, where matchesUuid and the tracker update in
            // handleKeyResponse read them.
            if (looper.getThread().isAlive()) {
                requestMessage.response = response;
                if (mediaDrmCallback instanceof TodayCallback) {
                    TodayCallback todayCallback = (TodayCallback) mediaDrmCallback;
                    requestMessage.session.sessionState.supportedKeyIds = todayCallback.getKeyIds();
                }
                responseHandler.obtainMessage(msg.what, requestMessage).sendToTarget();
            }
        }
    }

    /**
     * Attached only when keyRotationEnabled; passes the device's per-key statuses for a session to
     * the tracker.
     */
    public class KeyStatusChangeListener implements ExoMediaDrm.OnKeyStatusChangeListener<FrameworkMediaCrypto> {

        @Override
        public void onKeyStatusChange(ExoMediaDrm<? extends FrameworkMediaCrypto> drm, byte[] sessionId,
                      List<ExoMediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey) {
            keyStatusTracker.updateFromKeyInfo(sessionId, keyInformation);
        }
    }

    /**
     * Other events go to eventHandler while the playback thread is alive; otherwise they are
     * logged and dropped.
     */
    public class DrmEventListener2 implements ExoMediaDrm.OnEventListener<FrameworkMediaCrypto> {

        @Override
        public void onEvent(ExoMediaDrm<? extends FrameworkMediaCrypto> drm, byte[] sessionId, int event, int extra, byte[] data) {
            if (event == MediaDrm.EVENT_KEY_EXPIRED) {
                // Each ManagedSession with that device id handles the expiry on the calling
                // thread: ordinary sessions record KeysExpiredException, while RenewableSession
                // ignores it.
                for (ManagedSession session : sessions.values()) {
                    if (Arrays.equals(sessionId, session.sessionState.sessionId)) {
                        session.onKeysExpired();
                    }
                }
            } else {
                if (looper != null && eventHandler != null && looper.getThread().isAlive()) {
                    eventHandler.sendEmptyMessage(event);
                    return;
                }
                if (event == MediaDrm.EVENT_PROVISION_REQUIRED) {
                    Log.info("DrmSessionManager", "Ignoring EVENT_PROVISION_REQUIRED event in MediaDrmEventListener");
                } else {
                    Log.warn("DrmSessionManager", "Unexpected event in MediaDrmEventListener: " + event);
                }
            }
        }
    }

    /**
     * Only callbacks implementing ConfigurableDrmCallback receive the new configuration; choices
     * made in the constructor, such as the callback class, todayConfiguration and key rotation,
     * are not revisited.
     */
    public void setDrmConfiguration(DrmConfiguration drmConfiguration) {
        // Update the drm configuration, but note that for generic configuration we cannot apply
        // all values.
        this.drmConfiguration = drmConfiguration;
        if (this.mediaDrmCallback instanceof ConfigurableDrmCallback) {
            ((ConfigurableDrmCallback) this.mediaDrmCallback).updateConfiguration(drmConfiguration);
        }
    }

    /**
     * Carries one key request from the playback side to requestThread and its result back;
     * response holds a byte array on success or the Exception on failure.
     */
    private static class KeyRequestMessage {

        public final ExoMediaDrm.KeyRequest keyRequest;
        public final ManagedSession session;
        public Object response;

        public KeyRequestMessage(
                ExoMediaDrm.KeyRequest keyRequest,
                ManagedSession session,
                HashMap<String, String> optionalKeyRequestParameters,
                int keyType) {
            this.keyRequest = keyRequest;
            this.session = session;
        }

        /**
         * Builds the device request from the session's own id and its single scheme data entry; it
         * can throw NotProvisionedException before anything is queued.
         */
        public static KeyRequestMessage createKeyRequest(BranovexMediaDrm mediaDrm, ManagedSession session,
                                                          int type, HashMap<String, String> optionalKeyRequestParameters) throws NotProvisionedException {
            List<DrmInitData.SchemeData> schemeDataList = new ArrayList<>();
            schemeDataList.add(session.sessionState.schemeData);
            ExoMediaDrm.KeyRequest keyRequest = mediaDrm.getKeyRequest(session.sessionState.sessionId, schemeDataList, type, optionalKeyRequestParameters);
            return new KeyRequestMessage(keyRequest, session,
                    optionalKeyRequestParameters, type);
        }
    }

    /**
     * Per-session data shared between a ManagedSession and the handlers; a new one starts in state
     * 2 with the given prefetch flag.
     */
    private class SessionState {
        @Nullable
        byte[] sessionId;
        // Current session state
        int state;
        // Where this is a prefetch request.
        final AtomicBoolean prefetch;
        @NonNull
        final DrmInitData.SchemeData schemeData;
        // The key ids supported by the session as returned from the server.
        @Nullable
        List<UUID> supportedKeyIds;

        /**
         * True when openSession opened this as an extra session beside the primary. It decides
         * whether handleKeyResponse records the session as secondary, and whether
         * restoreOfflineKeys and message 2 close its device session.
         */
        boolean keyRotated;

        private SessionState(@NonNull DrmInitData.SchemeData schemeData, boolean prefetch) {
            this.schemeData = schemeData;
            this.state = 2;
            this.prefetch = new AtomicBoolean(prefetch);
        }

        private boolean matchesSchemeData(DrmInitData.SchemeData otherSchemeData) {
            // Without any known key ids nothing can match. Key ids are extracted only for
            // SdkConsts.WIDEVINE_UUID and SdkConsts.PLAYREADY_UUID; for any other scheme the match always fails.
            if (otherSchemeData == null || (supportedKeyIds == null && schemeData.keyIds == null)) {
                return false;
            }
            UUID keyId = null;
            if (schemeUuid.equals(SdkConsts.WIDEVINE_UUID)) {
                byte[] pssh = DrmUtils.extractPsshForUuid(SdkConsts.WIDEVINE_UUID, otherSchemeData.data);
                if (pssh != null) {
                    keyId = DrmUtils.extractKidFromWidevine(pssh);
                }
            } else if (schemeUuid.equals(SdkConsts.PLAYREADY_UUID)) {
                byte[] pssh = DrmUtils.extractPsshForUuid(SdkConsts.PLAYREADY_UUID, otherSchemeData.data);
                if (pssh != null) {
                    keyId = DrmUtils.extractKidFromPlayReady(pssh);
                }
            }
            return matchesUuid(keyId);
        }

        private boolean matchesInitData(DrmInitData drmInitData) {
            return matchesSchemeData(drmInitData.get(schemeUuid));
        }

        /**
         * Checks server-reported ids first, then the ids from the init data; a null id never
         * matches.
         */
        private boolean matchesUuid(UUID uuid) {
            if (uuid == null) return false;
            if (supportedKeyIds != null) {
                for (UUID existing : supportedKeyIds) {
                    if (uuid.equals(existing)) {
                        return true;
                    }
                }
            }
            if (schemeData.keyIds != null) {
                for (UUID keyId : schemeData.keyIds) {
                    if (uuid.equals(keyId)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * A drm session managed by this manager.
     */
    private class ManagedSession extends DrmSession<FrameworkMediaCrypto> {

        // The state of the session is managed by Drm event and provisioning callbacks.
        @NonNull
        final SessionState sessionState;
        /**
         * Key ids from the acquiring init data; when null, the tracker is not told about this
         * session's keys.
         */
        @Nullable
        final UUID[] keyIds;
        /**
         * Set only for renewal sessions created by RenewableSession; setState forwards every state
         * change to it.
         */
        @Nullable
        StateListener renewalListener;

        /**
         * Created by openSession, or replaced for rotated sessions by restoreOfflineKeys.
         */
        @Nullable
        FrameworkMediaCrypto mediaCrypto;


        /**
         * Set on renewal sessions so sendKeyRequest always fetches a new license instead of
         * restoring offline keys.
         */
        boolean renewal;
        /**
         * True for placeholders; such sessions never send key requests and are skipped by the key
         * id reuse search.
         */
        private final boolean persistent;

        /**
         * Counts a() calls not yet matched by i(); each step also moves the manager's
         * openSessionCount.
         */
        private int refCount;

        private ManagedSession(@NonNull SessionState sessionState,
                               @Nullable UUID[] keyIds, boolean persistent) {
            this(sessionState, keyIds, null, persistent);
        }

        private ManagedSession(@NonNull SessionState sessionState,
                               @Nullable UUID[] keyIds,
                               @Nullable StateListener renewalListener, boolean persistent) {
            this.sessionState = sessionState;
            this.renewalListener = renewalListener;
            this.keyIds = keyIds;
            this.persistent = persistent;
        }

        /**
         * Raises this session's reference count and the manager's open count together.
         */
        public void a() {
            refCount++;
            incrementOpenCount(this);
            Log.debug("DrmSessionManager", "Session acquired, ref count is " + refCount);
        }

        @Override
        public int getState() {
            return sessionState.state;
        }

        /**
         * Checks the correct key status for the session.
         */
        public synchronized int e(byte[] requestedKey) {
            // With a key and a state other than 1, the tracker's KeyStatus for that key maps to 4,
            // 3, 6, 7 or 5, and any other status falls back to the session state; without a key
            // the session state is returned.
            int state = this.getState();
            if (requestedKey != null && state != 1) {
                KeyStatus status = keyStatusTracker.getKeyStatusForKeyId(requestedKey);
                switch (status) {
                    case Usable:
                        return 4;
                    case Waiting:
                        return 3;
                    case Invalid:
                        return 6;
                    case OutputNotAllowed:
                        return 7;
                    case NotFound:
                        return 5;
                    default:
                        return state;
                }
            }
            return state;
        }

        public FrameworkMediaCrypto getMediaCrypto() {
            return mediaCrypto;
        }

        /**
         * Records a codec crypto error against the key for Other or Video tracks: a missing-key
         * error sets NotFound, an expired-key error sets Invalid. Returns the tracker's result, or
         * false for other errors, tracks or a session without an id.
         */
        public boolean f(MediaCodec.CryptoException e, byte[] requestedKey) {
            if ((trackType == TrackRendererPlugin.Type.Other || trackType == TrackRendererPlugin.Type.Video)
                    && sessionState.sessionId != null) {
                if (e.getErrorCode() == MediaCodec.CryptoException.ERROR_NO_KEY) {
                    return keyStatusTracker.updateSingleKeyStatus(sessionState.sessionId, requestedKey, KeyStatus.NotFound);
                }
                if (e.getErrorCode() == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                    return keyStatusTracker.updateSingleKeyStatus(sessionState.sessionId, requestedKey, KeyStatus.Invalid);
                }
            }
            return false;
        }

        public boolean g() {
            return isPersistent();
        }

        @Override
        public DrmSession.DrmSessionException getError() {
            return getSessionError();
        }

        /**
         * Queries the manager's sessionId, not this session's own id.
         */
        public Map<String, String> h() {
            return queryKeyStatusMap();
        }

        /**
         * Releases one reference; with no references the call only logs, so extra releases cannot
         * push the manager's count down.
         */
        public void i() {
            if (refCount > 0) {
                refCount--;
                releaseSessionSlot(this);
            } else {
                Log.info("DrmSessionManager", "Releasing session " + DrmUtils.toHexString(DrmSessionManager2.this.sessionId) + " with ref count 0. Ignoring.");
            }
        }

        /**
         * Combines LicenseDurationRemaining, after applyOfflineDuration, with
         * PlaybackDurationRemaining from this session's key status; the smaller known value wins.
         * Missing or unparsable values count as the unset sentinel. Example: 300 and 120 give 120;
         * 300 and a missing value give 300; both missing give the sentinel.
         */
        public long getRemainingDuration() {
            final Map<String, String> licenseStatus = mediaDrm.queryKeyStatus(sessionState.sessionId);
            String licenseRemainingStr = licenseStatus.get("LicenseDurationRemaining");
            long licenseRemaining;
            if (licenseRemainingStr != null) {
                try {
                    licenseRemaining = Long.parseLong(licenseRemainingStr);
                } catch (NumberFormatException e) {
                    Log.warn("DrmSessionManager", "Could not parse LicenseDurationRemaining, " + e);
                    licenseRemaining = -9223372036854775807L;
                }
            } else {
                licenseRemaining = -9223372036854775807L;
            }
            long slop = applyOfflineDuration(licenseRemaining, licenseStatus);

            String playbackDurationRemaining = licenseStatus.get("PlaybackDurationRemaining");
            long playbackRemaining;
            if (playbackDurationRemaining != null) {
                try {
                    playbackRemaining = Long.parseLong(playbackDurationRemaining);
                } catch (NumberFormatException e) {
                    Log.warn("DrmSessionManager", "Could not parse PlaybackDurationRemaining, " + e);
                    playbackRemaining = -9223372036854775807L;
                }
            } else {
                playbackRemaining = -9223372036854775807L;
            }
            if (slop != -9223372036854775807L && playbackRemaining != -9223372036854775807L) {
                return Math.min(slop, playbackRemaining);
            } else if (slop != -9223372036854775807L) {
                return slop;
            } else if (playbackRemaining != -9223372036854775807L) {
                return playbackRemaining;
            }
            return -9223372036854775807L;
        }

        public boolean isPersistent() {
            return persistent;
        }

        /**
         * Handles the EVENT_KEY_EXPIRED device callback for this session.
         */
        protected void onKeysExpired() {
            recordSessionError(new KeysExpiredException());
        }

        /**
         * Moves the framework MediaCrypto of the given session into this session's
         * FrameworkMediaCrypto and detaches it from the source; nothing happens when the source
         * has no crypto.
         */
        void linkMediaCrypto(@NonNull ManagedSession session) throws MediaCryptoException {
            final FrameworkMediaCrypto crypto = session.getMediaCrypto();
            if (crypto != null) {
                MediaCrypto mediaCrypto = crypto.getMediaCrypto();
                FrameworkMediaCrypto myCrypto = getMediaCrypto();
                if (myCrypto != null) {
                    myCrypto.setMediaCrypto(mediaCrypto);
                }
                crypto.detachMediaCrypto();
            }
        }

        /**
         * Only real changes take effect: entering state 1 marks this session's keys NotFound,
         * entering 0 marks them Unknown, and every change is forwarded to renewalListener.
         */
        void setState(int state) {
            if (sessionState.state != state) {
                sessionState.state = state;
                if (state == 1) {
                    keyStatusTracker.updateKeyStatus(sessionState.sessionId, KeyStatus.NotFound);
                } else if (state == 0) {
                    keyStatusTracker.updateKeyStatus(sessionState.sessionId, KeyStatus.Unknown);
                }
                if (renewalListener != null) {
                    renewalListener.onStateChanged(state);
                }
            }
        }
    }

    /**
     * Receives each state change of a renewal session.
     */
    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * Renews its license before the measured duration runs out. It keeps its first device session,
     * runs a renewal ManagedSession beside it, and once that renewal reaches state 4 promotes it
     * to activeSession, closing the previous active one. State and crypto queries are answered by
     * whichever session is current.
     */
    private class RenewableSession extends ManagedSession {

        /**
         * Remaining duration in ms measured when keys arrived; the unset sentinel when the device
         * reported none.
         */
        private long renewalDurationMs = -9223372036854775807L;
        /**
         * elapsedRealtime at that measurement; renewal timing is counted from it.
         */
        private long renewalStartTime = -9223372036854775807L;

        /**
         * Non-null only while a renewal is in progress.
         */
        @Nullable
        private ManagedSession renewalSession;
        /**
         * Last renewal that completed; null until the first renewal finishes.
         */
        @Nullable
        private ManagedSession activeSession;

        RenewableSession(@NonNull SessionState sessionState, @Nullable UUID[] keyIds) {
            super(sessionState, keyIds, false);
        }

        @Nullable
        public FrameworkMediaCrypto getPrimaryMediaCrypto() {
            // Before Build.VERSION_CODES.M the active renewal's crypto is used; from M on, always
            // this session's own crypto.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return activeSession != null ? activeSession.getMediaCrypto() : mediaCrypto;
            } else {
                return mediaCrypto;
            }
        }

        @Override
        public FrameworkMediaCrypto getMediaCrypto() {
            return activeSession != null ? activeSession.getMediaCrypto() : mediaCrypto;
        }

        @Override
        public synchronized int getState() {
            return getEffectiveState();
        }

        /**
         * Every key status query also drives the renewal timer: it may start a renewal before
         * answering.
         */
        @Override
        public synchronized int e(byte[] requestedKey) {
            startRenewal();

            return getEffectiveState();
        }

        private int getEffectiveState() {
            // The renewal session's state takes over once elapsed time reaches renewalDurationMs
            // minus 5. Example: a duration of 60,000 ms from a start of 100,000 switches at
            // elapsedRealtime 159,995; before that the active or own session answers.
            if (this.renewalSession != null
                    && (SystemClock.elapsedRealtime() - renewalStartTime) >= (renewalDurationMs - 5)) {
                // renewalSession is resubmitting the key request
                return renewalSession.getState();
            } else if (activeSession != null) {
                return activeSession.getState();
            }
            return super.getState();
        }

        @Override
        synchronized void setState(int state) {
            // Own state changes go through the same duration handling as renewal state changes.
            super.setState(state);
            handleStateChange(state);
        }

        @Override
        protected void onKeysExpired() {
            // We do nothing as the key renewal will be triggered in the session renewal listener
            Log.debug("DrmSessionManager", "Ignoring EVENT_KEY_EXPIRED sessionId = " + DrmUtils.toHexString(sessionState.sessionId));
        }

        /**
         * On state 4, from this session or its renewal, measures the remaining duration (from the
         * renewal when one runs), converts it with TimeUtils.secondsToMillis, restarts the timer
         * and tries to finish the renewal.
         */
        private void handleStateChange(int state) {
            if (state == 4) {
                // We continuously get the remaining time from MediaDRM callback
                renewalDurationMs = renewalSession == null ? getRemainingDuration() : renewalSession.getRemainingDuration();
                // The unset sentinel is kept as it is rather than passed to TimeUtils.secondsToMillis.
                renewalDurationMs = renewalDurationMs != -9223372036854775807L ? TimeUtils.secondsToMillis(renewalDurationMs) : -9223372036854775807L;
                renewalStartTime = SystemClock.elapsedRealtime();
                Log.debug("DrmSessionManager", "Setup initial remaining duration of session with id " + (renewalSession != null ? DrmUtils.toHexString(renewalSession.sessionState.sessionId) : DrmUtils.toHexString(sessionState.sessionId)) + " to : " + renewalDurationMs + " ms");
                finishRenewal();
            }
        }

        /**
         * Promotes a renewal that has keys, then records any DrmSessionException thrown by
         * maybeThrowError.
         */
        private void finishRenewal() {
            if (renewalSession != null && renewalSession.sessionState.state == 4) {
                // The renewed session replaces the active one, which is closed
                if (activeSession != null) {
                    closeDrmSession(activeSession.sessionState.sessionId, true);
                    activeSession = null;
                }
                activeSession = renewalSession;
                renewalSession = null;
                try {
                    maybeThrowError();
                } catch (DrmSession.DrmSessionException e) {
                    setSessionError(e);
                }
            }
        }

        /**
         * Uses the controller's configuration provider, if any; a null result keeps the current
         * configuration.
         */
        private void refreshConfiguration() {
            // Ask for an updated configuration before renewing.
            ConfigurationProvider provider = playerController.getConfigurationProvider();
            if (provider != null) {
                DrmConfiguration configuration = provider.applyDrmConfiguration(drmConfiguration);
                if (configuration != null) {
                    setDrmConfiguration(configuration);
                }
            }
        }

        /**
         * At most one renewal runs at a time. The renewal reuses this session's scheme data and
         * key ids, gets the current crypto linked in, and is opened without provisioning; its
         * state changes flow back through handleStateChange.
         */
        private void startRenewal() {
            if (renewalSession != null) {
                // Already started
                return;
            }
            // Renewal starts drmConfiguration.renewalThresholdMs ms before the measured duration ends. Example:
            // renewalDurationMs 60,000, q 10,000 and renewalStartTime 100,000 make this true from
            // elapsedRealtime 150,000. The sentinel test comes first, so an unknown duration never
            // triggers a renewal.
            boolean isTimeToRenew = renewalDurationMs != -9223372036854775807L && (SystemClock.elapsedRealtime() - renewalStartTime) >= (renewalDurationMs - drmConfiguration.renewalThresholdMs);
            if (!isTimeToRenew) {
                // Not yet time to renew
                return;
            }
            StateListener renewalStateListener = new StateListener() {
                @Override
                public void onStateChanged(int state) {
                    handleStateChange(state);
                }
            };
            Log.debug("DrmSessionManager", "Start session renewal");
            // A new SessionState, so the renewal opens its own device session through openSession.
            renewalSession = new ManagedSession(new SessionState(sessionState.schemeData, false),
                    keyIds, renewalStateListener, false);
            renewalSession.renewal = true;
            // The DRM configuration may have been updated, e.g. with new tokens
            refreshConfiguration();
            try {
                // A crypto link failure is recorded, but the renewal still opens.
                renewalSession.linkMediaCrypto(this);
            } catch (MediaCryptoException e) {
                recordSessionError(e);
            }
            openSession(false, renewalSession);
        }
    }

    /**
     * A placeholder session returned when the SessionManager failed to open a new session correctly.
     */
    private final class ErrorSession extends DrmSession<FrameworkMediaCrypto> {

        /**
         * Fixed error built once from the cause; this session always reports state 1, and its
         * reference methods do nothing.
         */
        @NonNull
        private final DrmSession.DrmSessionException error;

        ErrorSession(@NonNull Exception cause) {
            this.error = new DrmSession.DrmSessionException(cause);
        }

        public int e(byte[] bytes) {
            return getState();
        }

        public FrameworkMediaCrypto getMediaCrypto() {
            return null;
        }

        @Override
        public DrmSession.DrmSessionException getError() {
            return error;
        }

        public void a() {
        }

        public void i() {
        }

        public boolean f(MediaCodec.CryptoException e, byte[] bytes) {
            return false;
        }

        public Map<String, String> h() {
            return null;
        }

        @Override
        public int getState() {
            return 1;
        }
    }
}
