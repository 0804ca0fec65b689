/*
 * Listens for metadata and turns HTTP or HTTPS URLs carried in text track metadata keys into
 * background requests. onMetadata filters the entries and queues one task per matching URL on a
 * single-thread executor, so the requests run one after another. register opens the connection,
 * logs the status code and disconnects in a finally block. After release stops the executor, new
 * entries are no longer queued.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.branovex.android.player.MetadataListener;
import com.branovex.android.player.TextTrackMetadata;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.metadata.Metadata;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers the playback with the network: each metadata entry of the stream that names an HTTP
 * URL is requested once, on a background thread, with the configured timeouts.
 */
public final class NetworkRegistrationClient implements MetadataListener {

    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    /**
     * A single thread keeps the requests in arrival order and off the thread that delivers the
     * metadata.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public NetworkRegistrationClient(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    @Override
    public void onMetadata(@NonNull List<Metadata.Entry> entries) {
        for (Metadata.Entry entry : entries) {
            if (entry instanceof TextTrackMetadata) {
                final String url = ((TextTrackMetadata) entry).key;
                // The isShutdown check keeps execute from being called after release; keys with
                // any other scheme, or none, are skipped.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://")) && !executor.isShutdown()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            register(url);
                        }
                    });
                }
            }
        }
    }

    public void register(@NonNull String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            // getResponseCode is what sends the request and waits for the status; the response
            // body is never read.
            Log.debug("NetworkRegistrationClient", "Registration " + url + ": " + connection.getResponseCode());
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a non-HTTP connection or a timeout, is only
            // logged and the task ends.
            Log.warn("NetworkRegistrationClient", "Registration failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void release() {
        // shutdownNow interrupts a running request and drops the ones still queued.
        executor.shutdownNow();
    }
}
