package com.branovex.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import unnamed.ConfigurableHttpDataSource;

/**
 * Both methods build a ConfigurableHttpDataSource. They differ only in whether a socket factory is
 * passed.
 */
public class DefaultHttpDataSourceBuilder implements HttpDataSourceBuilder {

    /**
     * Creates an HttpDataSource that uses the given socket factory to handle TLS communication
     * properly.
     *
     * @param userAgent      The user agent to set
     * @param queryParameter Additional parameters which will be passed to the
     *                       {@link com.google.android.exoplayer2.upstream.DataSpec#uri}. The use of this parameters depends on the used DRM configuration.
     * @param listener       An optional listener.
     */
    @Override
    public HttpDataSource createSecureDataSource(@NonNull String userAgent, @Nullable Map<String, String> queryParameter, @Nullable TransferListener listener, @NonNull NetworkConfiguration networkConfiguration, int type, @Nullable SSLSocketFactory sslSocketFactory) {
        // The socket factory is handed through unchanged, together with the data type and network
        // configuration.
        return new ConfigurableHttpDataSource(userAgent, queryParameter, listener, networkConfiguration, type, sslSocketFactory);
    }

    @Override
    public HttpDataSource createDataSource(@NonNull String userAgent, @Nullable Map<String, String> queryParameter, @Nullable TransferListener listener, @NonNull NetworkConfiguration networkConfiguration, int type) {
        // Built without a socket factory argument.
        return new ConfigurableHttpDataSource(userAgent, queryParameter, listener, networkConfiguration, type);
    }
}
