package com.branovex.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * DefaultDataSourceFactory uses createSecureDataSource when SslUtils yields a socket factory and
 * createDataSource otherwise. type is the data type passed through to the source.
 */
public interface HttpDataSourceBuilder {
    /**
     * Creates an HttpDataSource that uses the given socket factory to handle TLS communication
     * properly.
     * @param userAgent The user agent to set
     * @param queryParameter Additional parameters which will be passed to the
     * {@link com.google.android.exoplayer2.upstream.DataSpec#uri}. The use of this parameters depends on the used DRM configuration.
     * @param listener An optional listener.
     */
    HttpDataSource createSecureDataSource(@NonNull String userAgent, @Nullable Map<String, String> queryParameter, @Nullable TransferListener listener, @NonNull NetworkConfiguration networkConfiguration, int type, @NonNull SSLSocketFactory sslSocketFactory);

    /**
     * Same as createSecureDataSource, but no socket factory is supplied.
     */
    HttpDataSource createDataSource(@NonNull String userAgent, @Nullable Map<String, String> queryParameter, @Nullable TransferListener listener, @NonNull NetworkConfiguration networkConfiguration, int type);
}
