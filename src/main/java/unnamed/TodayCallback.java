/*
 * Runs DRMtoday licence and provisioning requests for ExoPlayer's DRM sessions. executeKeyRequest
 * builds the URL and headers from the current configuration and lets the request modifiers rewrite
 * the request. It then fetches through DrmUtils and lets the response modifiers rewrite the
 * answer. Finally it records the server Date and any key ids before the subclass unwraps the
 * licence. updateConfiguration can swap the configuration between requests, while getServerTime
 * and getKeyIds read the state that the last key request left.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.drm.DrmTodayUriFactory;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.drm.LicenseServerTimeProvider;
import com.branovex.android.network.Request;
import com.branovex.android.network.RequestModifier;
import com.branovex.android.network.Response;
import com.branovex.android.network.ResponseModifier;
import com.branovex.android.utils.DateUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Licence requests to a DRMtoday licence server, shaped like SimpleMediaDrmCallback: the licence
 * URL is built from the configuration (logRequestId, sessionId, userId, drmTime, assetId,
 * variantId), the dt-custom-data and x-dt-auth-token headers are added, the request and response
 * modifiers run, and the server's Date header is kept as its time. Each DRM system unwraps its
 * licence in its own way. The key ids a JSON answer lists ("kids") are kept for the session
 * manager until reset.
 */
public abstract class TodayCallback implements MediaDrmCallback, LicenseServerTimeProvider, ConfigurableDrmCallback {

    /**
     * Not final because updateConfiguration replaces it; each key request reads whichever value is
     * current at that time.
     */
    @NonNull
    public DrmTodayConfiguration configuration;
    @Nullable
    public final List<RequestModifier> requestModifiers;
    @Nullable
    public final List<ResponseModifier> responseModifiers;
    /**
     * These timeouts are passed unchanged to DrmUtils.fetchLicense for both key and provisioning
     * requests.
     */
    public final int connectTimeout;
    public final int readTimeout;
    public final int acquisitionTimeout;
    @Nullable
    public final SSLSocketFactory sslSocketFactory;
    /**
     * Stays -1 until a licence response carries a Date header.
     */
    public long lastServerTime = -1L;
    /**
     * Overwritten by every key request, and set to null when the answer has no parseable kids
     * array.
     */
    @Nullable
    public List<UUID> keyIds;

    public TodayCallback(@NonNull DrmTodayConfiguration configuration, @Nullable List<RequestModifier> requestModifiers,
                         @Nullable List<ResponseModifier> responseModifiers, int connectTimeout, int readTimeout,
                         int acquisitionTimeout, @Nullable SSLSocketFactory sslSocketFactory) {
        this.configuration = configuration;
        this.requestModifiers = requestModifiers;
        this.responseModifiers = responseModifiers;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.acquisitionTimeout = acquisitionTimeout;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * The licence in the server's answer.
     */
    @NonNull
    public abstract byte[] unwrapLicense(@NonNull byte[] response);

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        // The URL is rebuilt on each request, so a configuration change applies to the next
        // licence.
        Uri uri = DrmTodayUriFactory.createDefaultUriBuilder(configuration).build();
        Map<String, String> headers = new HashMap<>();
        // The configured request headers are added after the DRMtoday headers, so a bundle entry
        // with the same name replaces a DRMtoday header.
        DrmTodayUriFactory.addRequestHeaders(configuration, headers);
        Bundle drmHeaders = configuration.requestHeaders;
        if (drmHeaders != null) {
            for (String key : drmHeaders.keySet()) {
                Object value = drmHeaders.get(key);
                // Bundle values are turned into strings with toString, and null values are
                // skipped.
                if (value != null) {
                    headers.put(key, value.toString());
                }
            }
        }
        byte[] body = request.getData();
        // With no request modifiers, the URI, headers and body are sent exactly as built.
        if (requestModifiers != null) {
            Request modified = new Request(4, uri, headers, body);
            for (RequestModifier modifier : requestModifiers) {
                // Each modifier receives the previous one's output, so the list order decides
                // which change wins.
                modified = modifier.modifyRequest(modified);
            }
            body = modified.getBody();
            headers = modified.headers;
            uri = modified.getUri();
        }
        Log.info("DrmCallback", "Executing DRMtoday request to : " + uri);
        // This map is passed to fetchLicense and read afterwards for the Date header.
        HashMap<String, List<String>> responseHeaders = new HashMap<>();
        byte[] result = DrmUtils.fetchLicense(uri.toString(), body, headers, responseHeaders, connectTimeout,
                readTimeout, acquisitionTimeout, sslSocketFactory);
        byte[] responseData = result;
        if (responseModifiers != null) {
            // Response modifiers see the raw answer and its headers, but only the data they return
            // is used afterwards.
            Response response = new Response(3, uri, responseHeaders, result);
            for (ResponseModifier modifier : responseModifiers) {
                response = modifier.modifyResponse(response);
            }
            responseData = response.getData();
        }
        List<String> dateHeaderValues = responseHeaders.get("Date");
        if (dateHeaderValues != null && !dateHeaderValues.isEmpty()) {
            // Only the first Date value is parsed.
            lastServerTime = DateUtils.parseDate(dateHeaderValues.get(0));
        }
        // Key ids are read from the modified answer before unwrapping, so an answer that is not
        // JSON leaves keyIds null.
        keyIds = parseKeyIds(responseData);
        return unwrapLicense(responseData);
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        // The provisioning data is appended to the default URL as a signedRequest parameter and
        // sent with no body or headers; no modifiers run on this path.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return DrmUtils.fetchLicense(url, null, null, null, connectTimeout, readTimeout, acquisitionTimeout, sslSocketFactory);
    }

    @Nullable
    public static List<UUID> parseKeyIds(@Nullable byte[] response) {
        if (response == null) {
            return null;
        }
        try {
            // An answer that is not a JSON object, or that has no kids array, gives null.
            JSONArray kids = new JSONObject(new String(response)).optJSONArray("kids");
            if (kids == null) {
                return null;
            }
            List<UUID> ids = new ArrayList<>();
            for (int i = 0; i < kids.length(); i++) {
                // One malformed id fails the whole list, because the IllegalArgumentException from
                // UUID.fromString is caught below; for example, kids ["not-a-uuid"] gives null,
                // not an empty list.
                ids.add(UUID.fromString(kids.getString(i)));
            }
            return ids;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The key ids of the last licence answer, or null where it listed none.
     */
    @Nullable
    public List<UUID> getKeyIds() {
        return keyIds;
    }

    /**
     * Forgets the key ids of the last answer.
     */
    public void reset() {
        keyIds = null;
    }

    @Override
    public long getServerTime() {
        return lastServerTime;
    }

    @Override
    public void updateConfiguration(@NonNull DrmConfiguration configuration) {
        // A configuration of any other type is ignored, and the current DRMtoday configuration
        // stays in place.
        if (configuration instanceof DrmTodayConfiguration) {
            this.configuration = (DrmTodayConfiguration) configuration;
        }
    }
}
