package com.branovex.android.drm;

import android.annotation.TargetApi;
import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's DRM system over the platform's MediaDrm: sessions, key and provisioning requests and
 * responses, offline keys, key statuses and properties. Sessions can also be closed on a
 * background thread.
 */
public final class BranovexMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

    /**
     * A failure of the DRM system itself (for example, opening a session), which a fallback to
     * another DRM may get around.
     */
    public static final class BranovexMediaDrmException extends Exception {

        public final int errorCode;

        public BranovexMediaDrmException(int errorCode, @NonNull Throwable cause) {
            super(cause);
            this.errorCode = errorCode;
        }
    }

    private static final ExecutorService closeExecutor = Executors.newSingleThreadExecutor();

    @NonNull
    private final UUID uuid;
    @NonNull
    private final MediaDrm mediaDrm;

    private BranovexMediaDrm(@NonNull UUID uuid) throws UnsupportedSchemeException {
        this.uuid = uuid;
        this.mediaDrm = new MediaDrm(uuid);
    }

    @NonNull
    public static BranovexMediaDrm create(@NonNull UUID uuid) throws UnsupportedSchemeException {
        return new BranovexMediaDrm(uuid);
    }

    public void setOnEventListener(@Nullable final OnEventListener<? super FrameworkMediaCrypto> listener) {
        mediaDrm.setOnEventListener(listener == null ? null
                : (md, sessionId, event, extra, data) -> listener.onEvent(this, sessionId, event, extra, data));
    }

    @TargetApi(23)
    public void setOnKeyStatusChangeListener(@Nullable final OnKeyStatusChangeListener<? super FrameworkMediaCrypto> listener) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        mediaDrm.setOnKeyStatusChangeListener(listener == null ? null : (md, sessionId, keyInfo, hasNewUsableKey) -> {
            List<KeyStatus> exoKeyInfo = new ArrayList<>();
            for (MediaDrm.KeyStatus keyStatus : keyInfo) {
                exoKeyInfo.add(new KeyStatus(keyStatus.getStatusCode(), keyStatus.getKeyId()));
            }
            listener.onKeyStatusChange(this, sessionId, exoKeyInfo, hasNewUsableKey);
        }, null);
    }

    @NonNull
    public byte[] openSession() throws MediaDrmException {
        return mediaDrm.openSession();
    }

    public void closeSession(@NonNull byte[] sessionId) {
        mediaDrm.closeSession(sessionId);
    }

    /** Closes the session on a background thread, since closing can block for a while. */
    public void closeSessionAsync(@NonNull final byte[] sessionId) {
        closeExecutor.execute(() -> {
            try {
                mediaDrm.closeSession(sessionId);
            } catch (IllegalStateException e) {
                // The DRM object was released before the close ran; its sessions are gone with it.
            }
        });
    }

    /**
     * The key request for the scope (a session id, or a key set id to release), built from the
     * first scheme data's init data; with no scheme data (a release) no init data is sent.
     */
    @NonNull
    public KeyRequest getKeyRequest(@NonNull byte[] scope, @Nullable List<DrmInitData.SchemeData> schemeDatas,
                                    int keyType, @Nullable HashMap<String, String> optionalParameters)
            throws NotProvisionedException {
        byte[] initData = null;
        String mimeType = null;
        if (schemeDatas != null && !schemeDatas.isEmpty()) {
            initData = schemeDatas.get(0).data;
            mimeType = schemeDatas.get(0).mimeType;
        }
        MediaDrm.KeyRequest request = mediaDrm.getKeyRequest(scope, initData, mimeType, keyType, optionalParameters);
        return new KeyRequest(request.getData(), request.getDefaultUrl());
    }

    @Nullable
    public byte[] provideKeyResponse(@NonNull byte[] scope, @NonNull byte[] response)
            throws NotProvisionedException, DeniedByServerException {
        return mediaDrm.provideKeyResponse(scope, response);
    }

    @NonNull
    public ProvisionRequest getProvisionRequest() {
        MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
        return new ProvisionRequest(request.getData(), request.getDefaultUrl());
    }

    public void provideProvisionResponse(@NonNull byte[] response) throws DeniedByServerException {
        mediaDrm.provideProvisionResponse(response);
    }

    @NonNull
    public Map<String, String> queryKeyStatus(@NonNull byte[] sessionId) {
        return mediaDrm.queryKeyStatus(sessionId);
    }

    public void restoreKeys(@NonNull byte[] sessionId, @NonNull byte[] keySetId) {
        mediaDrm.restoreKeys(sessionId, keySetId);
    }

    public void release() {
        mediaDrm.release();
    }

    @NonNull
    public String getPropertyString(@NonNull String propertyName) {
        return mediaDrm.getPropertyString(propertyName);
    }

    @Override
    public void setPropertyString(@NonNull String propertyName, @NonNull String value) {
        mediaDrm.setPropertyString(propertyName, value);
    }

    /** The crypto object of a session, for the decoders. */
    @NonNull
    public FrameworkMediaCrypto createMediaCrypto(@NonNull byte[] sessionId) throws MediaCryptoException {
        return new FrameworkMediaCrypto(uuid, sessionId, new MediaCrypto(uuid, sessionId));
    }
}
