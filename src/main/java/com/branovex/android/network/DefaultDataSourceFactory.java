/*
 * Builds the HTTP data sources used for playback and wraps each one in an ExtendedDataSource. Each
 * call picks a secure or plain HTTP source from PlayerSDK.httpDataSourceBuilder, depending on
 * whether SslUtils yields a socket factory for the controller. It copies the configured header
 * parameters onto that source as request properties and attaches a RedirectListener, which
 * forwards each redirect with the requested type to the HttpListener. Query parameters reach the
 * builder as a map copied at creation time.
 */
package com.branovex.android.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.player.PlayerController;
import com.branovex.android.utils.SslUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpRedirectListener;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class DefaultDataSourceFactory implements DataSourceFactory {

    @Nullable
    public HttpListener httpListener;
    @Nullable
    public TransferListener transferListener;
    @Nullable
    public PlayerController playerController;
    @NonNull
    public NetworkConfiguration networkConfiguration;
    /**
     * Parameters injected into each URL request.
     */
    @Nullable
    public SimpleArrayMap<String, String> queryParameters, headerParameters;
    @NonNull
    public Context context;

    /**
     * Built lazily by getUserAgent on first use and reused for every later source from this
     * factory.
     */
    public String userAgent;

    public DefaultDataSourceFactory(
            @NonNull Context context,
            @Nullable TransferListener transferListener,
            @Nullable HttpListener httpListener,
            @Nullable PlayerController playerController
            ) {
        this.context = context;
        this.transferListener = transferListener;
        this.httpListener = httpListener;
        this.playerController = playerController;
        // The configuration is fixed at construction: the controller's value when a controller
        // exists, otherwise the SDK-wide default.
        this.networkConfiguration = playerController == null ? SdkConsts.NETWORK_CONFIGURATION : playerController.getNetworkConfiguration();
    }


    /**
     * Creates a {@link DataSource} for the given type.
     *
     * @param type The data type.
     */
    @Override
    public DataSource createDataSourceForType(int type) {
        final HttpDataSource httpDataSource;
        // A null socket factory selects the plain builder method, which leaves TLS handling to
        // that source.
        final SSLSocketFactory socketFactory = SslUtils.resolveSslSocketFactory(playerController);
        if (socketFactory != null) {
            httpDataSource = PlayerSDK.httpDataSourceBuilder.createSecureDataSource(getUserAgent(), getQueryParameter(), transferListener, networkConfiguration, type, socketFactory);
        } else {
            httpDataSource = PlayerSDK.httpDataSourceBuilder.createDataSource(getUserAgent(), getQueryParameter(), transferListener, networkConfiguration, type);
        }
        // now set additional requestPropertys
        if (headerParameters != null) {
            // Headers are applied after the source is built and before it is wrapped, so every
            // request it sends carries them; a null map adds nothing.
            for (int i = 0; i < headerParameters.size(); i++) {
                httpDataSource.setRequestProperty(headerParameters.keyAt(i), headerParameters.valueAt(i));
            }
        }

        // This listener is called for every redirect and forwards it to the HTTP listener.
        httpDataSource.setRedirectListener(new RedirectListener(type, httpListener));
        // The wrapper gets the same transfer listener and controller, so it can pick file, asset,
        // content or zip backends and fall back to this HTTP source.
        return new ExtendedDataSource(context, transferListener, httpDataSource, playerController);
    }

    @Override
    @NonNull
    public DataSource createDataSource() {
        // Uses the fixed type 2 when the caller does not ask for a specific one.
        return createDataSourceForType(2);
    }

    /**
     * @return The user agent.
     */
    @NonNull
    public String getUserAgent() {
        // Not synchronized; concurrent first calls may each construct one.
        if (userAgent == null) {
            userAgent = new UserAgent().toString();
        }
        return userAgent;
    }


    /**
     * Returns the defined header parameter.
     *
     * @return The defined header parameter.
     */
    @Override
    @NonNull
    public Map<String, String> getHeaderParameter() {
        if (headerParameters == null) {
            return Collections.emptyMap();
        }
        // A fresh HashMap is built on every call, so callers may modify the result without
        // affecting the factory; the empty case returns the shared immutable empty map instead.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < headerParameters.size(); i++) {
            params.put(headerParameters.keyAt(i), headerParameters.valueAt(i));
        }
        return params;
    }

    /**
     * Returns the defined query parameter.
     *
     * @return The defined query parameter.
     */
    @Override
    @NonNull
    public Map<String, String> getQueryParameter() {
        if (queryParameters == null) {
            return Collections.emptyMap();
        }
        Map<String, String> params = new HashMap<>();
        // Copies the same way as the header map; for example, two stored entries give a new
        // two-entry HashMap on each call.
        for (int i = 0; i < queryParameters.size(); i++) {
            params.put(queryParameters.keyAt(i), queryParameters.valueAt(i));
        }
        return params;
    }


    public static final class RedirectListener implements HttpRedirectListener {
        public final int type;
        public final HttpListener listener;

        public RedirectListener(int type, HttpListener listener) {
            this.type = type;
            this.listener = listener;
        }

        /**
         * Logs every redirect, then forwards it with the type fixed at creation; with a null
         * HttpListener the redirect is only logged.
         */
        @Override public void onRedirect(int currentResponseCode, @NonNull URL originalUrl, @NonNull URL newUrl) {
            Log.error(">>>", "onRedirect (type " +  type + "): " + originalUrl + " - to " + newUrl);
            //dispatch the redirect
            if (listener != null) {
                listener.onRedirect(type, currentResponseCode, originalUrl, newUrl);
            }
        }
    }
}
