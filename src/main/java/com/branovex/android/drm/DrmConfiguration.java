package com.branovex.android.drm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where and how licences of protected content are fetched: the licence server, the requested DRM
 * (BestAvailable lets the device decide), extra request headers and the id of stored offline keys.
 */
public class DrmConfiguration implements Parcelable {

    public static final Creator<DrmConfiguration> CREATOR = new Creator<DrmConfiguration>() {
        @Override
        public DrmConfiguration createFromParcel(Parcel in) {
            return new DrmConfiguration(in);
        }

        @Override
        public DrmConfiguration[] newArray(int size) {
            return new DrmConfiguration[size];
        }
    };

    /**
     * The licence server URL, used when a key request names none.
     */
    @Nullable
    public final String url;
    @NonNull
    public final Drm drm;
    /**
     * The DRM of the audio tracks, when it differs from the video one.
     */
    @Nullable
    public final Drm audioDrm;
    @Nullable
    public final Bundle requestHeaders;
    /**
     * The key store id of offline keys; null streams with temporary keys.
     */
    @Nullable
    public final String offlineId;
    /**
     * Opens further sessions on a shared device session (key rotation below API 23).
     */
    public boolean sessionSharing;
    /**
     * Asks Widevine for L3, so no secure decoder is needed.
     */
    public boolean preventSecureDecoderSelection;
    /**
     * The time before the licence expires at which it is renewed; -9223372036854775807 (unset)
     * renews nothing.
     */
    public long renewalThresholdMs = -9223372036854775807L;
    public boolean keyRotation;

    public DrmConfiguration(@Nullable String url, @NonNull Drm drm, @Nullable Drm audioDrm, @Nullable Bundle requestHeaders, @Nullable String offlineId) {
        this.url = url;
        this.drm = drm;
        this.audioDrm = audioDrm;
        this.requestHeaders = requestHeaders;
        this.offlineId = offlineId;
    }

    protected DrmConfiguration(Parcel in) {
        url = in.readString();
        drm = Drm.valueOf(in.readString());
        String audio = in.readString();
        audioDrm = audio != null ? Drm.valueOf(audio) : null;
        requestHeaders = in.readBundle(getClass().getClassLoader());
        offlineId = in.readString();
        sessionSharing = in.readInt() != 0;
        preventSecureDecoderSelection = in.readInt() != 0;
        renewalThresholdMs = in.readLong();
        keyRotation = in.readInt() != 0;
    }

    /**
     * The DRM used for video on this device; null when none of the supported ones fits.
     */
    @Nullable
    public Drm getDrm() {
        return DrmUtils.resolveDrm(drm, null);
    }

    @Nullable
    public Drm getAudioDrm() {
        return audioDrm != null ? DrmUtils.resolveDrm(audioDrm, null) : getDrm();
    }

    @Nullable
    public SecurityLevel getSecurityLevel() {
        return DrmUtils.getSecurityLevel(getDrm());
    }

    public boolean isKeyRotationEnabled() {
        return keyRotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(drm.name());
        dest.writeString(audioDrm != null ? audioDrm.name() : null);
        dest.writeBundle(requestHeaders);
        dest.writeString(offlineId);
        dest.writeInt(sessionSharing ? 1 : 0);
        dest.writeInt(preventSecureDecoderSelection ? 1 : 0);
        dest.writeLong(renewalThresholdMs);
        dest.writeInt(keyRotation ? 1 : 0);
    }
}
