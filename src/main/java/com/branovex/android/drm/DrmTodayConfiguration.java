/*
 * Adds the service's user, session and merchant to the licence configuration, and builds from them
 * the licence URL and the custom-data JSON. Instances come from the Builder, which can also copy
 * an existing configuration to change its DRM, audio DRM or token. Parcelling writes the base
 * fields first and then these strings in a fixed order, which the parcel constructor reads back in
 * the same order.
 */
package com.branovex.android.drm;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * A licence server of the DRMtoday service: its base URL, the user, session and merchant it
 * licenses for, and an optional auth token.
 */
public class DrmTodayConfiguration extends DrmConfiguration {

    public static final Creator<DrmTodayConfiguration> CREATOR = new Creator<DrmTodayConfiguration>() {
        @Override
        public DrmTodayConfiguration createFromParcel(Parcel in) {
            return new DrmTodayConfiguration(in);
        }

        @Override
        public DrmTodayConfiguration[] newArray(int size) {
            return new DrmTodayConfiguration[size];
        }
    };

    @NonNull
    public final String userId;
    @NonNull
    public final String sessionId;
    @NonNull
    public final String merchant;
    @Nullable
    public final String assetId;
    @Nullable
    public final String variantId;
    @Nullable
    public final String authToken;
    /**
     * Identifies this configuration's requests in the service's logs.
     */
    @NonNull
    public final String logRequestId;

    public DrmTodayConfiguration(@NonNull Builder builder) {
        // No request headers or offline id are passed, so a configuration built this way has no
        // offline id and streams with temporary keys.
        super(builder.url, builder.drm, builder.audioDrm, null, null);
        this.userId = builder.userId;
        this.sessionId = builder.sessionId;
        this.merchant = builder.merchant;
        this.assetId = builder.assetId;
        this.variantId = null;
        this.authToken = builder.authToken;
        // A new random 64-bit value printed in hex without leading zeros; for example, -1 becomes
        // ffffffffffffffff. A copy made through the Builder gets a new id, while a parcelled copy
        // keeps the old one.
        this.logRequestId = Long.toHexString(new Random().nextLong());
    }

    protected DrmTodayConfiguration(Parcel in) {
        // Must read in the order writeToParcel writes: the base fields first, then these seven
        // strings.
        super(in);
        userId = in.readString();
        sessionId = in.readString();
        merchant = in.readString();
        assetId = in.readString();
        variantId = in.readString();
        authToken = in.readString();
        logRequestId = in.readString();
    }

    /**
     * The licence URL of the service for the DRM in use.
     */
    @NonNull
    public String getUrl() {
        // The resolved DRM, not the requested one, picks the path, so BestAvailable resolving to
        // Widevine gets the Widevine proxy path. Any other DRM, or none, returns the base URL
        // unchanged.
        Drm drm = getDrm();
        if (drm == Drm.Widevine) {
            return url + "/license-proxy-widevine/cenc/";
        } else if (drm == Drm.Playready) {
            return url + "/license-proxy-headerauth/drmtoday/RightsManager.asmx";
        } else if (drm == Drm.Wiseplay) {
            return url + "/license-proxy-wiseplay/cenc/";
        }
        return url;
    }

    /**
     * The custom data the service needs with every licence request.
     */
    @NonNull
    public String getCustomDataJSON() {
        try {
            // Only user, session and merchant go into the object, for example
            // {"userId":"u","sessionId":"s","merchant":"m"}. The checked JSONException is rethrown
            // unchecked, so callers need not declare it.
            return new JSONObject().put("userId", userId).put("sessionId", sessionId).put("merchant", merchant).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(sessionId);
        dest.writeString(merchant);
        dest.writeString(assetId);
        dest.writeString(variantId);
        dest.writeString(authToken);
        dest.writeString(logRequestId);
    }

    public static class Builder {
        @NonNull
        private final String url;
        @NonNull
        private final String userId;
        @NonNull
        private final String sessionId;
        @NonNull
        private final String merchant;
        @Nullable
        private final String assetId;
        @NonNull
        private Drm drm;
        @Nullable
        private Drm audioDrm;
        @Nullable
        private String authToken;

        public Builder(@NonNull String url, @NonNull String userId, @NonNull String sessionId, @NonNull String merchant, @Nullable String assetId, @NonNull Drm drm) {
            this.url = url;
            this.userId = userId;
            this.sessionId = sessionId;
            this.merchant = merchant;
            this.assetId = assetId;
            this.drm = drm;
        }

        /**
         * Copies every field that the configuration constructor reads, including the audio DRM and
         * the token.
         */
        public Builder(@NonNull DrmTodayConfiguration configuration) {
            this(configuration.url, configuration.userId, configuration.sessionId, configuration.merchant, configuration.assetId, configuration.drm);
            this.audioDrm = configuration.audioDrm;
            this.authToken = configuration.authToken;
        }

        public Builder drm(@NonNull Drm drm) {
            this.drm = drm;
            return this;
        }

        public Builder audioDrm(@Nullable Drm audioDrm) {
            this.audioDrm = audioDrm;
            return this;
        }

        public Builder authToken(@Nullable String authToken) {
            this.authToken = authToken;
            return this;
        }

        /**
         * Each call builds a new configuration with its own log request id, so repeated calls give
         * configurations that differ only in that id.
         */
        public DrmTodayConfiguration get() {
            return new DrmTodayConfiguration(this);
        }
    }
}
