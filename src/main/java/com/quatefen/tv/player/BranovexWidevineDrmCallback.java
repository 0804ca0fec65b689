/*
 * Fetches Widevine licences and device provisioning for the player. executeKeyRequest posts the
 * key request with headers built from the fields, then unwraps the licence from the server's JSON
 * answer. executeProvisionRequest puts the signed provisioning data into the URL. All fields are
 * fixed at construction, so each instance serves one user, one session and one asset.
 */
package com.quatefen.tv.player;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmUtils;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widevine licence requests to a DRMtoday licence proxy: the user, session and merchant go in the
 * dt-custom-data header, the stream's token in x-dt-auth-token, and the licence comes back Base64
 * encoded in the "license" field of a JSON answer.
 */
public class BranovexWidevineDrmCallback implements MediaDrmCallback {
    private final String licenseUrl;
    private final String merchant;
    @Nullable
    private final String assetId;
    @Nullable
    private final String variantId;
    private final String userId;
    private final String sessionId;
    @Nullable
    private final String authToken;

    public BranovexWidevineDrmCallback(String licenseUrl, String merchant, @Nullable String assetId, @Nullable String variantId,
                                       String userId, String sessionId, @Nullable String authToken) {
        this.licenseUrl = licenseUrl;
        this.merchant = merchant;
        this.assetId = assetId;
        this.variantId = variantId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.authToken = authToken;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/octet-stream");
        // NO_WRAP keeps the Base64 text on a single line, which a header value needs. For example,
        // {"userId":"u","sessionId":"s","merchant":"m"} goes out as one unbroken Base64 string.
        headers.put("dt-custom-data", Base64.encodeToString(customData().getBytes(), Base64.NO_WRAP));
        // Without a token, the header is left out entirely and never sent empty.
        if (authToken != null) {
            headers.put("x-dt-auth-token", authToken);
        }
        byte[] response = DrmUtils.fetchLicense(licenseUrl, request.getData(), headers, null, -1, -1, -1, null);
        try {
            // If the answer is not JSON or lacks a "license" field, JSONException is caught and
            // the raw response bytes are returned as the licence. A "license" value that is not
            // valid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
            // here.
            return Base64.decode(new JSONObject(new String(response)).getString("license"), Base64.DEFAULT);
        } catch (JSONException e) {
            return response;
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        // The request data is appended as is after "&", so the default URL must already contain a
        // query string.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return DrmUtils.fetchLicense(url, null, null, null, -1, -1, -1, null);
    }

    private String customData() throws JSONException {
        // userId, sessionId and merchant are always written. assetId and variantId are added only
        // when they are non-null.
        JSONObject json = new JSONObject().put("userId", userId).put("sessionId", sessionId).put("merchant", merchant);
        if (assetId != null) {
            json.put("assetId", assetId);
        }
        if (variantId != null) {
            json.put("variantId", variantId);
        }
        return json.toString();
    }
}
