/*
 * Routes each DataSpec to a source chosen by its URI scheme, and forwards read, getUri and close
 * to that source. Transfer listeners are collected as they are added, so a UDP or RTP source
 * created in open can receive them; the upstream gets them at once. open must come before read,
 * and close clears the choice so the next open picks again.
 */
package com.google.android.exoplayer2.source.iptv;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads udp:// URIs through a {@link UdpDataSource}, rtp:// URIs through an {@link RtpDataSource}
 * and every other URI through the upstream source. The source is picked on each open; the
 * transfer listeners and the event dispatcher go to it.
 */
public class IptvDataSource implements DataSource {

    public final DataSource upstream;
    /**
     * The socket timeout of the UDP and RTP sources, in milliseconds (the factory's mode).
     */
    public final int socketTimeoutMillis;
    public final List<TransferListener> transferListeners;
    @Nullable public IptvAnalyticsListener.EventDispatcher eventDispatcher;
    @Nullable public DataSource dataSource;

    public IptvDataSource(Context context, DataSource upstream, int socketTimeoutMillis) {
        this.upstream = upstream;
        this.socketTimeoutMillis = socketTimeoutMillis;
        this.transferListeners = new ArrayList<>();
    }

    public void setEventDispatcher(IptvAnalyticsListener.EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // The upstream is reused across opens and takes each listener now; the list keeps them for
        // the sources created per open.
        upstream.addTransferListener(transferListener);
        transferListeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if ("udp".equals(scheme)) {
            // A new UdpDataSource is built on every udp open, using the socket timeout given to
            // the constructor.
            dataSource = new UdpDataSource(1480, 1024 * 2048, socketTimeoutMillis);
        } else if ("rtp".equals(scheme)) {
            // The RTP source also gets the event dispatcher, which may still be null if
            // setEventDispatcher was not called before open.
            dataSource = new RtpDataSource(2000, 1480, 1024 * 2048, socketTimeoutMillis, eventDispatcher);
        } else {
            dataSource = upstream;
        }
        // The upstream already holds every listener from addTransferListener; adding them again
        // would register each one twice.
        if (dataSource != upstream) {
            for (TransferListener listener : transferListeners) {
                dataSource.addTransferListener(listener);
            }
        }
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // dataSource is set only by open and cleared by close, so read needs a successful open
        // first.
        return dataSource.read(buffer, offset, length);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                // Cleared in finally so that even when close throws, getUri returns null and the
                // next open picks a source again.
                dataSource = null;
            }
        }
    }
}
