package com.branovex.android.drm;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.branovex.utils.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Creates a URI for DRMToday license acquisition requests.
 */
public class DrmTodayUriFactory {
    /**
     * Expected format: yyyyMMdd'T'HHmmss.SSS'Z'.
     */
    public static final DateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.US);

    static {
        // UTC matches the literal 'Z' in the pattern. The shared instance keeps this zone for
        // every caller.
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Fills the {@code outprops} parameter with request properties, that are required for a DRMToday
     * proxy server to forward the provided data to the DRMToday backend.
     *
     * @param configuration The configuration use
     * @param outprops      Properties, that are required to be send to the DRM server together with any
     *                      other properties, which might be configured in the configuration.
     */
    public static void addRequestHeaders(@NonNull DrmTodayConfiguration configuration, @NonNull Map<String, String> outprops) {
        String jsonData = configuration.getCustomDataJSON();
        Log.debug("DrmTodayUriFactory", "DRMToday Custom data: " + jsonData);
        // NO_WRAP keeps the Base64 output on a single line, because a header value cannot hold
        // line breaks.
        outprops.put("dt-custom-data", Base64.encodeToString(jsonData.getBytes(), Base64.NO_WRAP));

        if (configuration.authToken != null) {
            Log.debug("DrmTodayUriFactory", "Adding authToken to request properties");
            outprops.put("x-dt-auth-token", configuration.authToken);
        }
        // Only PlayReady and Widevine get a Content-Type; for any other DRM the header is left
        // unset unless outprops already has it.
        Drm drm = configuration.getDrm();
        if (drm == Drm.Playready) {
            Log.debug("DrmTodayUriFactory", "Setting content-type to text/xml");
            outprops.put("Content-Type", "text/xml");
        } else if (drm == Drm.Widevine) {
            Log.debug("DrmTodayUriFactory", "Setting content-type to application/octet-stream");
            outprops.put("Content-Type", "application/octet-stream");
        }
        // PlayReady license requests are SOAP calls and need this action header as well as
        // text/xml.
        if (drm == Drm.Playready) {
            Log.debug("DrmTodayUriFactory", "Setting SOAPAction for PlayReady request");
            outprops.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        }
    }

    /**
     * Creates a content URI for the supplied {@code configuration}, using the current timestamp.
     *
     * @param configuration The DRMToday configuration to base the license url on
     * @return A license url URI builder.
     */
    public static Uri.Builder createDefaultUriBuilder(@NonNull DrmTodayConfiguration configuration) {
        return createUriBuilder(configuration, currentDrmTime());
    }

    /**
     * Creates a content URI for the supplied {@code configuration}.
     *
     * @param configuration The DRMToday configuration to base the license url on
     * @param drmTime       The DRM timestamp to add.
     * @return A license url URI builder.
     */
    public static Uri.Builder createUriBuilder(@NonNull DrmTodayConfiguration configuration, String drmTime) {
        Objects.requireNonNull(configuration, "No DRMToday configuration specified");
        Objects.requireNonNull(configuration.url, "No DRMToday URL specified in configuration");

        Uri.Builder uriBuilder = Uri.parse(configuration.getUrl()).buildUpon();
        // These four parameters are always appended, in this order, before the optional ones.
        uriBuilder.appendQueryParameter("logRequestId", configuration.logRequestId)
                .appendQueryParameter("sessionId", configuration.sessionId)
                .appendQueryParameter("userId", configuration.userId)
                .appendQueryParameter("drmTime", drmTime);

        String assetId = configuration.assetId;
        // Empty or null IDs are skipped, so the URI never carries an empty assetId or variantId
        // parameter.
        if (assetId != null && !assetId.isEmpty()) {
            uriBuilder.appendQueryParameter("assetId", configuration.assetId);
        }

        String variantId = configuration.variantId;
        if (variantId != null && !variantId.isEmpty()) {
            uriBuilder.appendQueryParameter("variantId", configuration.variantId);
        }

        return uriBuilder;
    }

    /**
     * Returns the current DRM Timestamp.
     *
     * @return The current DRM timestamp
     */
    @NonNull
    public static String currentDrmTime() {
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        synchronized (timestampFormat) {
            return timestampFormat.format(date);
        }
    }
}
