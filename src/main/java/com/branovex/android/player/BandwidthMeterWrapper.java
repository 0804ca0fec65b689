/*
 * Wraps a replaceable bandwidth meter: data sources report transfers to this object, which
 * forwards each callback to the current delegate's transfer listener, and bandwidth samples coming
 * back from the delegate are re-dispatched to listeners registered here. The set of active sources
 * is shared by the transfer callbacks, so byte and end events are only forwarded for sources whose
 * start reached the delegate. setDelegate swaps the delegate: it unhooks and disposes the old one,
 * clears the active sources, then hooks the new one to the stored handler. With no delegate,
 * transfer callbacks are dropped and the bitrate estimate is 0.
 */
package com.branovex.android.player;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Disposable;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.EventDispatcher;

import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper for a bandwidth meter that forwards transfer events and bandwidth samples to a delegate.
 */
public class BandwidthMeterWrapper implements BandwidthMeter, TransferListener {
    /**
     * Sources whose onTransferStart reached a delegate listener; being a set, a repeated start for
     * the same source adds nothing, and one onTransferEnd removes it.
     */
    @NonNull
    public final Set<DataSource> activeSources;
    @Nullable
    public BandwidthMeter delegate;
    @NonNull
    public final EventDispatcher<EventListener> eventDispatcher;
    /**
     * Passed to each new delegate's addEventListener, so the delegate's bandwidth samples are
     * delivered to eventListener on this handler.
     */
    public final Handler handler;
    /**
     * Registered on the delegate; each sample it receives is re-sent through eventDispatcher to
     * every listener added with addEventListener, on that listener's own handler.
     */
    public final EventListener eventListener = new EventListener() {
        @Override
        public void onBandwidthSample(final int elapsedMs, final long bytes, final long bitrate) {
            eventDispatcher.dispatch(new EventDispatcher.Event<EventListener>() {
                @Override
                public void sendTo(EventListener listener) {
                    listener.onBandwidthSample(elapsedMs, bytes, bitrate);
                }
            });
        }
    };
    public boolean loggingEnabled;

    public BandwidthMeterWrapper(Handler handler) {
        this.handler = handler;
        this.eventDispatcher = new EventDispatcher<>();
        this.activeSources = new HashSet<>();
        this.loggingEnabled = false;
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Ends for sources never started through a delegate listener, or cleared by setDelegate,
        // are ignored so the delegate never sees an end without its start.
        if(!activeSources.contains(source)){
            return;
        }
        if (delegate != null) {
            TransferListener transferListener = delegate.getTransferListener();
            if (transferListener != null) {
                if(loggingEnabled){
                    Log.debug("BandwidthMeterWrapper", "onTransferEnd: src=" + source  + ", dataSpec=" + dataSpec + ", isNetwork=" + isNetwork);
                }
                transferListener.onTransferEnd(source, dataSpec, isNetwork);
                // The source leaves the set only once its end was forwarded; without a delegate
                // listener it stays registered.
                activeSources.remove(source);
            }
        }
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (delegate != null) {
            TransferListener transferListener = delegate.getTransferListener();
            if (transferListener != null) {
                if(loggingEnabled){
                    Log.debug("BandwidthMeterWrapper", "onTransferStart: src=" + source  + ", dataSpec=" + dataSpec + ", isNetwork=" + isNetwork);
                }
                transferListener.onTransferStart(source, dataSpec, isNetwork);
                // Added only after a successful forward, which is what lets onBytesTransferred and
                // onTransferEnd pass their contains checks for this source.
                activeSources.add(source);
            }
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        eventDispatcher.removeListener(eventListener);
    }

    @Override
    public long getBitrateEstimate() {
        // Without a delegate there is no estimate, so 0 is reported.
        return delegate != null ? delegate.getBitrateEstimate() : 0;
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTrans) {
        if(!activeSources.contains(source)){
            return;
        }
        if (delegate != null) {
            TransferListener transferListener = delegate.getTransferListener();
            if (transferListener != null) {
                if(loggingEnabled){
                    Log.debug("BandwidthMeterWrapper", "onBytesTransferred: src=" + source  + ", dataSpec=" + dataSpec + ", isNetwork=" + isNetwork + ", bytesTx=" + bytesTrans);
                }
                transferListener.onBytesTransferred(source, dataSpec, isNetwork, bytesTrans);
            }
        }
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        eventDispatcher.addListener(eventHandler, eventListener);
    }

    @Nullable
    public BandwidthMeter getDelegate() {
        return delegate;
    }

    @Nullable
    @Override
    public TransferListener getTransferListener() {
        // Always returns the wrapper itself, so transfer events pass through its filtering before
        // any delegate sees them.
        return this;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Unlike start, bytes and end, initialization is forwarded without checking activeSources
        // and adds nothing to it.
        if (delegate != null) {
            TransferListener transferListener = delegate.getTransferListener();
            if (transferListener != null) {
                if(loggingEnabled){
                    Log.debug("BandwidthMeterWrapper", "onTransferInitializing: src=" + source  + ", dataSpec=" + dataSpec + ", isNetwork=" + isNetwork);
                }
                transferListener.onTransferInitializing(source, dataSpec, isNetwork);
            }
        }
    }

    public void setDelegate(@Nullable BandwidthMeter delegate) {
        // The old delegate stops sending samples to this wrapper before being disposed, when it
        // implements Disposable.
        if (this.delegate != null) {
            this.delegate.removeEventListener(eventListener);
            if (this.delegate instanceof Disposable) {
                ((Disposable) this.delegate).dispose();
            }
        }
        // Cleared so transfers started on the old delegate cannot send bytes or end events to the
        // new one.
        activeSources.clear();
        this.delegate = delegate;
        if (this.delegate != null) {
            // A new delegate that implements Disposable gets release called before it is hooked to
            // the handler.
            if (this.delegate instanceof Disposable) {
                ((Disposable) this.delegate).release();
            }
            this.delegate.addEventListener(handler, eventListener);
        }
    }
}
