/*
 * Performs the HTTP exchanges for DRM license and device provisioning requests through
 * DrmUtils.fetchLicense, using the configured timeouts, retry count and optional SSL socket
 * factory. Each request passes through the request modifiers in list order, each one receiving the
 * previous one's output. The response then passes through the response modifiers in the same way.
 * License requests also add scheme-specific and configured headers, record the server's Date
 * header for getServerTime, and for Widevine unwrap a license wrapped in JSON.
 */
package com.branovex.android.drm;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.branovex.android.network.Request;
import com.branovex.android.network.RequestModifier;
import com.branovex.android.network.Response;
import com.branovex.android.network.ResponseModifier;
import com.branovex.android.utils.DateUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple DRM callback
 */
@TargetApi(18)
public class SimpleMediaDrmCallback implements MediaDrmCallback, LicenseServerTimeProvider {
    public final DrmConfiguration configuration;
    public final int connectTimeout;
    public final int readTimeout;
    public final int retryCount;
    @Nullable
    public final List<RequestModifier> requestModifiers;
    @Nullable
    public final List<ResponseModifier> responseModifiers;
    @Nullable
    public final SSLSocketFactory sslSocketFactory;

    /**
     * Holds -1 until a license response carries a Date header; each such response overwrites it
     * with the result of DateUtils.parseDate. Provisioning responses never update it.
     */
    public long lastServerTime;

    public SimpleMediaDrmCallback(DrmConfiguration configuration, @Nullable List<RequestModifier> requestModifiers, @Nullable List<ResponseModifier> responseModifiers,
                                  int connectTimeout,
                                  int readTimeout,
                                  int retryCount,
                                  @Nullable SSLSocketFactory sslSocketFactory) {
        this.configuration = configuration;
        this.requestModifiers = requestModifiers;
        this.responseModifiers = responseModifiers;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retryCount = retryCount;
        this.lastServerTime = -1L;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public long getServerTime() {
        return lastServerTime;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the
        // configured URL.
        String url = request.getLicenseServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = configuration.url;
        }

        Log.info("DrmCallback", "Executing DRM request to : " + url);
        Map<String, String> headers = new HashMap<>();
        if (this.configuration.getDrm() == Drm.Playready) {
            headers.put("Content-Type", "text/xml");
            headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        } else if (this.configuration.getDrm() == Drm.Widevine) {
            headers.put("Content-Type", "application/octet-stream");
        }

        // Configured headers are added after the defaults, so a configured Content-Type replaces
        // the one set above; each value is stored as its toString form.
        Bundle drmHeaders = configuration.requestHeaders;
        if (drmHeaders != null) {
            for (String key : drmHeaders.keySet()) {
                Object value = configuration.requestHeaders.get(key);
                if (value != null) {
                    headers.put(key, value.toString());
                }
            }
        }

        Uri uri = Uri.parse(url);
        byte[] body = request.getData();
        if (this.requestModifiers != null) {
            // Each modifier may replace the URI, headers and body, and all three are taken from
            // the request the last modifier returns.
            Request request1 = new Request(4, uri, headers, body);
            for (RequestModifier requestModifier : this.requestModifiers) {
                request1 = requestModifier.modifyRequest(request1);
            }

            body = request1.getBody();
            headers = request1.headers;
            uri = request1.getUri();
        }
        HashMap<String, List<String>> responseHeaders = new HashMap<>();
        byte[] result = DrmUtils.fetchLicense(uri.toString(), body, headers, responseHeaders, connectTimeout, this.readTimeout, retryCount, sslSocketFactory);
        byte[] responseData = result;
        if (this.responseModifiers != null) {
            // The response is built with the URL as it was before any request modifier changed it.
            Response response = new Response(3, Uri.parse(url), responseHeaders, result);
            for (ResponseModifier responseModifier : this.responseModifiers) {
                response = responseModifier.modifyResponse(response);
            }
            responseData = response.getData();
        }
        // The lookup is case-sensitive on the exact key "Date", and only the first value is
        // parsed.
        List<String> dateHeaderValues = responseHeaders.get("Date");
        if (dateHeaderValues != null && dateHeaderValues.size() > 0) {
            String dateHeader = dateHeaderValues.get(0);
            this.lastServerTime = DateUtils.parseDate(dateHeader);
        }

        /*
         * Widevine responses may be wrapped in JSON. Unless a response modifier
         * replaced the data, unwrap the Base64 encoded "license" field.
         */
        if (this.configuration.getDrm() == Drm.Widevine && responseData != null && responseData == result) {
            // The guard above compares references, so a modifier that returns the same array still
            // allows unwrapping. A body such as {"license":"<base64>"} yields the decoded bytes. A
            // body that is not JSON, or lacks a license field, raises JSONException and is
            // returned unchanged. A malformed Base64 value makes decode throw instead.
            String json = new String(responseData);
            try {
                return Base64.decode(new JSONObject(json).getString("license"), Base64.DEFAULT);
            } catch (JSONException e) {
                Log.warn("DrmCallback", "DRM response is not in JSON format!");
                return responseData;
            }
        }
        return responseData;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        String url = request.getDefaultUrl();
        if (this.configuration.getDrm() == Drm.Widevine) {
            // For Widevine, the request data goes into the URL as a query parameter and no body is
            // sent; other schemes post the data as the body and leave the URL unchanged.
            url = url + "&signedRequest=" + new String(request.getData());
        }

        byte[] body = null;
        if (this.configuration.getDrm() != Drm.Widevine) {
            body = request.getData();
        }

        // Stays null unless a request modifier supplies headers, and fetchLicense receives it as
        // it is.
        Map<String, String> headers = null;
        if (this.requestModifiers != null) {
            Request request1 = new Request(3, Uri.parse(url), headers, body);

            for (RequestModifier modifier : this.requestModifiers) {
                request1 = modifier.modifyRequest(request1);
            }

            body = request1.getBody();
            headers = request1.headers;
            url = request1.getUri().toString();
        }

        HashMap<String, List<String>> responseHeaders = new HashMap<>();
        byte[] result = DrmUtils.fetchLicense(url, body, headers, responseHeaders, this.connectTimeout, this.readTimeout, this.retryCount, sslSocketFactory);
        byte[] responseData = result;
        if (this.responseModifiers != null) {
            // Unlike the license path, this response uses the URL after request modifiers, and no
            // Date parsing or JSON unwrapping follows.
            Response response = new Response(3, Uri.parse(url), responseHeaders, result);
            for (ResponseModifier responseModifier : this.responseModifiers) {
                response = responseModifier.modifyResponse(response);
            }
            responseData = response.getData();
        }

        return responseData;
    }
}
