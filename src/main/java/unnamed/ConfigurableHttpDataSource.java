/*
 * Opens HTTP(S) resources for the player, following redirects itself, honouring byte ranges and
 * tracking how many bytes remain to read. open builds the final URI by appending the configured
 * query parameters and opens a connection with the configured timeouts, headers and socket
 * factory. It then follows redirects and checks the response, after which read streams from the
 * connection's input stream until the remaining count or the stream runs out, and close releases
 * both. State from one open (uri, connection, stream, headers and remaining bytes) lives in fields
 * until close, so open, read and close must be called in that order on one instance.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.network.NetworkConfiguration;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpRedirectListener;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SDK's HTTP data source: adds the configured query parameters to every URL, takes its
 * timeouts from the network configuration for its data type and uses the given socket factory
 * for HTTPS.
 */
public class ConfigurableHttpDataSource extends BaseDataSource implements HttpDataSource {

    @NonNull
    public final String userAgent;
    @Nullable
    public final Map<String, String> queryParameters;
    @NonNull
    public final NetworkConfiguration networkConfiguration;
    public final int type;
    @Nullable
    public final SSLSocketFactory sslSocketFactory;
    /**
     * Extra headers set on every connection opened, including redirected ones, until they are
     * cleared. They are applied after User-Agent, so a "User-Agent" entry here replaces it.
     */
    public final Map<String, String> requestProperties = new HashMap<>();

    @Nullable
    public Uri uri;
    @Nullable
    public HttpURLConnection connection;
    @Nullable
    public InputStream inputStream;
    public Map<String, List<String>> responseHeaders = Collections.emptyMap();
    /**
     * Bytes still expected from the current response, or C.LENGTH_UNSET when unknown; read counts
     * it down and treats 0 as end of input.
     */
    public long bytesRemaining;
    @Nullable
    public HttpRedirectListener redirectListener;

    public ConfigurableHttpDataSource(@NonNull String userAgent, @Nullable Map<String, String> queryParameters, @Nullable TransferListener listener, @NonNull NetworkConfiguration networkConfiguration, int type) {
        this(userAgent, queryParameters, listener, networkConfiguration, type, null);
    }

    public ConfigurableHttpDataSource(@NonNull String userAgent, @Nullable Map<String, String> queryParameters, @Nullable TransferListener listener, @NonNull NetworkConfiguration networkConfiguration, int type, @Nullable SSLSocketFactory sslSocketFactory) {
        super(/* isNetwork= */ true);
        this.userAgent = userAgent;
        this.queryParameters = queryParameters;
        this.networkConfiguration = networkConfiguration;
        this.type = type;
        this.sslSocketFactory = sslSocketFactory;
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public void setRedirectListener(@Nullable HttpRedirectListener redirectListener) {
        this.redirectListener = redirectListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Uri.Builder builder = dataSpec.uri.buildUpon();
        // The parameters go only onto the requested URI; redirect targets are requested exactly as
        // the Location header gives them.
        if (queryParameters != null) {
            for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        uri = builder.build();
        // Listeners are notified before connecting, so they see the transfer begin even when the
        // connection then fails.
        transferInitializing(dataSpec);
        URL url = new URL(uri.toString());
        HttpURLConnection connection = openConnection(url, dataSpec);
        int responseCode = connection.getResponseCode();
        // Redirects are followed here, so that the redirect listener is told of each one.
        for (int redirects = 0; isRedirect(responseCode) && redirects < MAX_REDIRECTS; redirects++) {
            String location = connection.getHeaderField("Location");
            if (location == null) {
                break;
            }
            // A relative Location is resolved against the URL that answered with it.
            URL target = new URL(url, location);
            // The old connection is closed before the listener hears of the redirect and the next
            // connection opens, so at most one connection is held.
            closeConnection();
            if (redirectListener != null) {
                redirectListener.onRedirect(responseCode, url, target);
            }
            url = target;
            uri = Uri.parse(url.toString());
            connection = openConnection(url, dataSpec);
            responseCode = connection.getResponseCode();
        }
        // Headers are kept before the status check, so getResponseHeaders also shows those of a
        // failed response.
        responseHeaders = connection.getHeaderFields();
        // A 3xx also reaches this check when the Location header is missing or all 20 redirects
        // have been used, so those cases end in InvalidResponseCodeException.
        if (responseCode < 200 || responseCode > 299) {
            closeConnection();
            throw new InvalidResponseCodeException(responseCode, dataSpec);
        }
        inputStream = connection.getInputStream();
        // A server that ignores the range sends the whole resource: skip to the position.
        if (responseCode == 200 && dataSpec.position != 0) {
            long skip = dataSpec.position;
            while (skip > 0) {
                long skipped = inputStream.skip(skip);
                if (skipped <= 0) {
                    // A skip of 0 or less ends the loop with an error instead of spinning.
                    throw new IOException("Unable to skip to " + dataSpec.position + " in " + uri);
                }
                skip -= skipped;
            }
        }
        long contentLength = connection.getContentLengthLong();
        // Example: position 100 with no length and a 200 response of 1000 bytes gives 1000 - 100 =
        // 900 remaining. A 206 response of 900 bytes already excludes the skipped part, so its
        // length is taken as is.
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else if (contentLength >= 0) {
            bytesRemaining = responseCode == 200 ? contentLength - dataSpec.position : contentLength;
        } else {
            bytesRemaining = C.LENGTH_UNSET;
        }
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    private static final int MAX_REDIRECTS = 20;

    private static boolean isRedirect(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307 || responseCode == 308;
    }

    private HttpURLConnection openConnection(URL url, DataSpec dataSpec) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        this.connection = connection;
        connection.setInstanceFollowRedirects(false);
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        int connectTimeout = networkConfiguration.getConnectionTimeoutMs(type);
        // A negative timeout from the network configuration leaves the connection's default in
        // place.
        if (connectTimeout >= 0) {
            connection.setConnectTimeout(connectTimeout);
        }
        int readTimeout = networkConfiguration.getReadTimeoutMs(type);
        if (readTimeout >= 0) {
            connection.setReadTimeout(readTimeout);
        }
        connection.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        // Example: position 100 and length 50 request "bytes=100-149"; with no length the range is
        // open-ended, "bytes=100-".
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            connection.setRequestProperty("Range", range);
        }
        // Headers, including Range, must all be set before getOutputStream, which connects.
        if (dataSpec.httpBody != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body goes out on every connection opened for this spec, including those opened
            // after a redirect.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(dataSpec.httpBody);
            }
        }
        return connection;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // The cast cannot overflow, since the minimum is at most length, an int.
        int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
        int read = inputStream.read(buffer, offset, toRead);
        // -1 ends input even when bytes were still expected; a short response raises no error
        // here.
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        // Captured before the stream is nulled, so transferEnded fires only for a source whose
        // open reached the input stream.
        boolean opened = inputStream != null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            // Runs in finally, so the connection is disconnected even when closing the stream
            // throws.
            closeConnection();
            if (opened) {
                transferEnded();
            }
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
