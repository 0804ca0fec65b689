package com.branovex.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.downloader.ZipDataSource;
import com.branovex.android.player.AbstractPlayerControllerListener;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerControllerListener;
import com.branovex.utils.FileHelper;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.RequestPropertyDataSource;

/**
 * DataSource implementation which supports for multiple DataSource backends, such
 * as HTTP, FILE, CONTENT, ZIP, ASSET.
 */
public class ExtendedDataSource implements DataSource, RequestPropertyDataSource{
    @NonNull
    public final DataSource fileSource;
    @NonNull
    public final ZipDataSource zipSource;
    @NonNull
    public final HttpDataSource httpSource;
    @NonNull
    public final DataSource assetSource;
    @NonNull
    public final DataSource contentSource;
    @Nullable
    public final PlayerController playerController;
    @Nullable
    public HandlerThread handlerThread;
    @Nullable
    public ConnectivityReceiver connectivityReceiver;
    @Nullable
    public Handler handler;
    /**
     * Guards the connectivity receiver, handler and handler thread. waitForConnectivity waits on
     * it, and the receiver and the controller-release listener notify it.
     */
    public final Object lock = new Object();

    /**
     * The data source that is active during a read before you close the data source;
     */
    public DataSource activeSource;
    public Uri lastUri;

    /**
     * The transfer listener is added here only to the file and content sources. The zip source
     * gets it through its constructor. The HTTP source gets it from the builder in
     * DefaultDataSourceFactory.
     */
    public ExtendedDataSource(Context context, TransferListener listener, HttpDataSource httpSource, @Nullable PlayerController playerController) {
        Assertions.checkNotNull(httpSource);
        this.httpSource = httpSource;
        this.fileSource = new FileDataSource();
        this.assetSource = new AssetDataSource(context);
        this.contentSource = new ContentDataSource(context);
        this.zipSource = new ZipDataSource(listener);
        this.playerController = playerController;
        if (listener != null) {
            fileSource.addTransferListener(listener);
            contentSource.addTransferListener(listener);
        }
    }

    /**
     * Must be preceded by open. After an IOException this may block until connectivity returns. If
     * it does, the exception from waitForConnectivity propagates instead of e.
     */
    @Override public int read(byte[] buffer, int i, int i1) throws IOException {
        try {
            return activeSource.read(buffer, i, i1);
        } catch (IOException e) {
            // If we get an error here, we wait for the connectivity to return until we abort.
            waitForConnectivity();
            throw e;
        }
    }

    @Override public void clearRequestProperties() {
        httpSource.clearAllRequestProperties();
    }

    @Override public long open(DataSpec dataSpec) throws IOException {
        Assertions.checkState(activeSource == null);

        // A local copy under the controller's offline path takes precedence. lastUri records the
        // resolved spec, not the requested one.
        DataSpec offlineDataSpec = resolveOfflineSpec(dataSpec);
        if (offlineDataSpec != null) {
            dataSpec = offlineDataSpec;
        }
        lastUri = dataSpec.uri;
        final String scheme = lastUri.getScheme();

        if (Util.isLocalFileUri(dataSpec.uri)) {
            // Local file
            String path = dataSpec.uri.getPath();
            // Paths under /android_asset/ go to the asset source, every other path to the file
            // source.
            if (path.startsWith("/android_asset/")) {
                activeSource = assetSource;
            } else {
                activeSource = fileSource;
            }
        } else if ("asset".equals(scheme)) {
            activeSource = assetSource;
        } else if ("content".equals(scheme)) {
            activeSource = contentSource;
        } else if ("zip".equals(scheme)) {
            activeSource = zipSource;
        } else {
            // Any scheme not matched above goes to the HTTP source.
            activeSource = httpSource;
        }

        try {
            // If connectivity is regained during the wait, open is retried once on the same source
            // with the same spec. A second failure propagates. Otherwise the original error is
            // rethrown.
            return activeSource.open(dataSpec);
        } catch (IOException e) {
            try {
                waitForConnectivity();
            } catch (ConnectivityRegainedException eCon) {
                Log.warn("DataSource", "Connectivity regained, re-opening connection");
                return activeSource.open(dataSpec);
            }
            throw e;
        }
    }

    /**
     * Errors on close are logged and swallowed. activeSource is always cleared so the next open
     * can proceed. Closing an unopened source does nothing.
     */
    @Override public void close() throws IOException {
        if (activeSource != null) {
            try {
                activeSource.close();
            } catch (Throwable t) {
                Log.error("DataSource", "Error while closing source: " + t.getMessage());
            } finally {
                activeSource = null;
            }
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        httpSource.addTransferListener(transferListener);
        fileSource.addTransferListener(transferListener);
        assetSource.addTransferListener(transferListener);
        contentSource.addTransferListener(transferListener);
        zipSource.addTransferListener(transferListener);
    }

    @Override
    public void setRequestProperty(String s, String s1) {
        httpSource.setRequestProperty(s, s1);
    }

    public Uri getLastUri() {
        return lastUri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Without an open source the result is an empty map.
        if (activeSource != null) {
            return activeSource.getResponseHeaders();
        }
        return Collections.emptyMap();
    }

    @Override
    public Uri getUri() {
        return activeSource == null ? null : activeSource.getUri();
    }

    /**
     * Called with the lock held. Broadcasts are delivered on a dedicated HandlerThread, so they
     * still arrive while the waiting thread is blocked in lock.wait, even when that is the main
     * thread.
     */
    private void registerConnectivityListener(PlayerController playerController) {
        if (playerController == null) {
            return;
        }
        if (this.connectivityReceiver != null) {
            // If we already have a receiver, we unregister it first.
            unregisterConnectivityListener(playerController);
        }
        if (this.handler == null) {
            handlerThread = new HandlerThread("Connectivity-Checker", 1);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        //wait on the lock for a change...
        connectivityReceiver = new ConnectivityReceiver();
        playerController.getContext().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, handler);
        // Lets a controller release wake the waiter as well.
        playerController.addPlayerControllerListener(playerListener);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that still report no network are ignored. The first one that passes
            // unregisters and wakes all waiters.
            synchronized (lock) {
                if (isNetworkAvailable()) {
                    try {
                        unregisterConnectivityListener(playerController);
                    } finally {
                        lock.notifyAll();
                    }
                }
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityCheck check;
        // A configured check takes precedence. The fallback resolves a host, so it performs a DNS
        // lookup on the calling thread.
        if (PlayerSDK.connectivityCheck != null) {
            check = PlayerSDK.connectivityCheck;
        } else {
            // Fallback when no connectivity check is configured.
            check = new DefaultConnectivityCheck(PlayerSDK.getContext(), "google.com");
        }
        return check.isConnected();
    }

    /**
     * Creates a DataSpec for the given source using a path relative to the current offline path
     * from the player controller.
     * @param originalDataSpec
     * @return The updated data spec or null if the no resource could be found for this.
     */
    @Nullable
    private DataSpec resolveOfflineSpec(DataSpec originalDataSpec) {
        // Only non-local URIs with an offline path set are redirected. The local path is the
        // offline path string followed by the relative path. null is returned when that file does
        // not exist, and the original spec is kept.
        if (!Util.isLocalFileUri(originalDataSpec.uri) && playerController != null) {
            final String offlinePath = playerController.getOfflinePath();
            if (offlinePath != null) {
                String relativeFilePath = FileHelper.getRelativePath(originalDataSpec.uri);
                Uri localUri = Uri.parse(offlinePath + relativeFilePath);
                final File localFile = new File(localUri.getPath());
                if (localFile.exists()) {
                    return new DataSpec(localUri, originalDataSpec.httpBody, originalDataSpec.absoluteStreamPosition, originalDataSpec.position, originalDataSpec.length, originalDataSpec.key, originalDataSpec.flags);
                }
            }
        }
        return null;
    }

    /**
     * Waits for the network connectivity when the http source is being used.
     *
     * @throws ConnectivityRegainedException Thrown when we regained the connectivity.
     */
    private void waitForConnectivity() throws ConnectivityRegainedException {
        // Waiting happens only when PlayerSDK.dummySurfaceOverride is set. Otherwise the caller
        // rethrows at once.
        if (!PlayerSDK.dummySurfaceOverride) {
            return;
        }
        if (activeSource != httpSource) {
            //We only wait using a data source that uses the network.
            return;
        }

        // If we have no player controller, we cannot continue here
        if (playerController == null) {
            return;
        }

        // Only one waiter registers. Another thread that finds a receiver returns immediately, and
        // its caller rethrows the original error.
        synchronized (lock) {
            if (connectivityReceiver != null) {
                // We are already waiting on a connectivity check.
                return;
            }
            if (isNetworkAvailable()) {
                // Everything is fine, connectivity is up
                return;
            }
            // Dispatch the connectivity loss
            playerController.getPlayerListeners().notifyConnectivityLost();
            // The connectivity check will be performed on a different thread, so this
            // one here is safe to wait.
            Log.warn("DataSource", "No network connection available, registering connectivity listener and waiting...");
            registerConnectivityListener(playerController);
            try {
                // wait releases the lock so onReceive and onControllerReleased can take it. Any
                // notifyAll ends the wait, including a controller release, and leads to
                // ConnectivityRegainedException.
                lock.wait();
            } catch (InterruptedException ie) {
                // On interrupt the listener is removed and the method returns normally, so the
                // caller rethrows its original error.
                unregisterConnectivityListener(playerController);
                return;
            }
            Log.info("DataSource", "Connectivity regained!");
            playerController.getPlayerListeners().notifyConnectivityGained();
            throw new ConnectivityRegainedException();
        }
    }

    /**
     * Unregisters the connectivity listener.
     * @param playerController An optional player controller reference. Can be null, but in this case
     *                         the player controller listener will not be removed.
     */
    private void unregisterConnectivityListener(PlayerController playerController) {
        // With a null controller nothing is removed, and the receiver and thread stay in place.
        if (playerController == null) {
            // We have nothing to unregister, exit immediately
            return;
        }
        if (this.connectivityReceiver != null) {
            playerController.getContext().unregisterReceiver(connectivityReceiver);
        }
        if (handlerThread != null) {
            // Clearing handler makes the next registration start a fresh thread.
            handlerThread.quit();
        }
        handler = null;
        handlerThread = null;
        connectivityReceiver = null;
        playerController.removePlayerControllerListener(playerListener);
    }


    /**
     * On release the receiver is unregistered and waiters are woken, so they do not block on a
     * released controller.
     */
    public final PlayerControllerListener playerListener = new AbstractPlayerControllerListener() {
        @Override
        public void onControllerReleased(PlayerController source) {
            synchronized (lock) {
                try {
                    Log.info("DataSource", "PlayerController released, removing connectivity change listener");
                    unregisterConnectivityListener(source);
                } finally {
                    lock.notifyAll();
                }
            }
        }
    };

}
