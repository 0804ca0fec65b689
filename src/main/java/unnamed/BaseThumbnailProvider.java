/*
 * Supplies thumbnail bitmaps for playback positions using two single-thread executors: one
 * downloads segment data and one loads and delivers bitmaps. A request is served at once when the
 * cue sink already has a segment covering the position. Otherwise its callback is parked as the
 * one pending request, and dispatchPending re-issues it after a download pass. Download passes run
 * after the first request and after every seek-range change, and each starts by calling the
 * subclass hook refreshSegments. Releasing the player controller disposes the source, stops both
 * executors and sets the cancelled flag that download loops check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.AbstractPlayerControllerListener;
import com.branovex.android.player.AbstractPlayerListener;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.sdk.thumbs.LoadingStrategy;
import com.branovex.sdk.thumbs.ThumbnailProvider;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.util.Util;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseThumbnailProvider implements ThumbnailProvider {

    /**
     * Single worker for downloadThumbnails, so passes queued by requests and by seek-range changes
     * run one after another, never overlapping.
     */
    public final ExecutorService loaderExecutor;
    /**
     * Single worker that loads bitmaps for requests whose segment is already in the sink.
     */
    public final ExecutorService providerExecutor;
    /**
     * downloadThumbnails holds this object's monitor for a whole refresh, release and download
     * pass.
     */
    @NonNull
    public final ThumbnailCueSink segments;
    /**
     * Set on controller release; a running download pass stops before its next segment once this
     * is true.
     */
    public final AtomicBoolean cancelled;
    @NonNull
    public final ThumbnailDownloader downloader;
    @Nullable
    public final Uri uri;
    @NonNull
    public final PlayerController player;
    /**
     * Guards pendingCallback, pendingPosition and lastPosition, which request, dispatchPending and
     * postBitmap share across threads.
     */
    public final Object lock = new Object();
    @NonNull
    public final AbstractPlayerListener playerListener;
    public ThumbnailSource source;
    /**
     * Only one request can be pending; a newer request with no covering segment overwrites the
     * earlier callback and position.
     */
    public Callback pendingCallback;
    /**
     * Only ever set to true here, so request submits its own download pass just once; later passes
     * come from seek-range changes.
     */
    public boolean loading;
    @NonNull
    public final LoadingStrategy loadingStrategy;
    /**
     * -1 means nothing is pending; dispatchPending ignores any negative value.
     */
    public long pendingPosition = -1;
    /**
     * Position of the newest request that found a segment; postBitmap drops results for any other
     * position.
     */
    public long lastPosition = -1;

    public BaseThumbnailProvider(@NonNull ThumbnailSource source, @NonNull PlayerController playerController, @NonNull LoadingStrategy strategy, @Nullable Uri uri) {
        this.source = source;
        this.uri = uri;
        this.player = playerController;
        this.loaderExecutor = Util.newSingleThreadExecutor("Thumbnail-Loader");
        this.providerExecutor = Util.newSingleThreadExecutor("Thumbnail-Provider");
        this.downloader = new ThumbnailDownloader();
        this.segments = new ThumbnailCueSink();
        this.loadingStrategy = strategy;
        this.cancelled = new AtomicBoolean(false);
        // Each seek-range change queues a full refresh and download pass on the loader thread.
        this.playerListener = new AbstractPlayerListener() {
            @Override
            public void onSeekRangeChanged(long start, long end) {
                loaderExecutor.submit(new Runnable() {

                    @Override
                    public void run() {
                        downloadThumbnails();
                    }
                });
            }
        };
        playerController.addPlayerListener(this.playerListener);
        // On release, shutdownNow interrupts running tasks, which the download loop and postBitmap
        // notice through Thread.interrupted; the cancelled flag also stops a pass that misses the
        // interrupt.
        playerController.addPlayerControllerListener(new AbstractPlayerControllerListener() {
            @Override
            public void onControllerReleased(PlayerController playerController) {
                playerController.removePlayerListener(playerListener);
                synchronized (source) {
                    source.dispose();
                }
                loaderExecutor.shutdownNow();
                providerExecutor.shutdownNow();
                cancelled.set(true);
            }
        });
    }

    /**
     * A non-negative skipPosition keeps a pending position beyond it parked, e.g. pending 5000
     * with skip 3000 stays, while skip 6000 dispatches it; -1 turns the check off. The fields are
     * cleared under the lock before request runs, so a parked callback is taken at most once.
     */
    public final void dispatchPending(long skipPosition, final int mode) {
        final ThumbnailProvider.Callback callback;
        final long position;
        synchronized (lock) {
            callback = pendingCallback;
            position = pendingPosition;
            if (callback == null || position < 0 || (skipPosition >= 0 && position > skipPosition)) {
                return;
            }
            pendingCallback = null;
            pendingPosition = -1;
        }
        // Re-enters request, which may make the request pending again if no segment covers it
        // yet.
        request(position, callback, mode);
    }


    /**
     * Drops the bitmap unless position still equals lastPosition; after requests for 1000 then
     * 2000, the bitmap for 1000 is discarded. The callback runs on the player's main handler.
     */
    public final void postBitmap(final Bitmap bitmap, final long position, final long startTime, final Callback callback) {
        boolean shouldRun = false;
        synchronized (lock) {
            shouldRun = position == lastPosition;
        }
        if (!Thread.interrupted() && shouldRun && bitmap != null) {
            player.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onThumbnailReady(position, startTime, bitmap);
                }
            });
        }
    }

    public final void downloadThumbnails() {
        ThumbnailSegment currentContentSegment = null;
        try {
            synchronized (segments) {
                // The copy keeps the segments known before the refresh so that stale ones can be
                // released afterwards.
                ThumbnailCueSink cueSinkCopy = segments.copy();
                refreshSegments();
                if (segments.size() > 0) {
                    currentContentSegment = segments.get(0);
                }
                // Release the previously known segments that come before the new first segment
                for (int i = 0; i < cueSinkCopy.size(); i++) {
                    ThumbnailSegment existingSegment = cueSinkCopy.get(i);
                    // Releases old segments from the front until one matches the new first
                    // segment's key; e.g. old keys A, B, C with new first C releases A and B, and
                    // an empty new list releases them all.
                    if (currentContentSegment == null || !existingSegment.key.equals(currentContentSegment.key)) {
                        downloader.release(existingSegment);
                    } else {
                        break;
                    }
                }
                // Download the segments wave by wave as given by the loading strategy
                for (LoadingStrategy.Wave thumbnails : loadingStrategy) {
                    for (Iterator<ThumbnailSegment> it = thumbnails.iterator(segments); it.hasNext(); ) {
                        // Checked before each segment, so an interrupt or cancel ends the pass
                        // between downloads.
                        if (Thread.interrupted() || cancelled.get()) {
                            return;
                        }
                        ThumbnailSegment segment = it.next();
                        downloader.download(segment, source);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // report the error to the player listeners
            if (player != null) {
                player.getPlayerListeners().notifyError(new BranovexPlayerException(1, 24, "Error while downloading thumbnail data.", e));
            }
        }
    }

    @Override
    public void request(final long positionMs, final Callback callback, final int mode) {
        if (!loading) {
            loading = true;
            // After the pass, any request parked while segments were unknown is re-issued with no
            // skip limit.
            loaderExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    downloadThumbnails();
                    dispatchPending(-1, mode);
                }
            });
        }
        final boolean pending;
        synchronized (lock) {
            // Keep the request pending until a segment for this position is known
            pending = !segments.hasSegment(positionMs, mode, true);
            if (pending) {
                pendingCallback = callback;
                pendingPosition = positionMs;
            }
        }
        // lastPosition is recorded before the load is queued, so postBitmap can drop results for
        // requests that were superseded.
        if (!pending) {
            synchronized (lock) {
                lastPosition = positionMs;
            }
            providerExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The segment is looked up again on the provider thread; if none is found, the
                    // callback is never called.
                    ThumbnailSegment segment = segments.findSegment(positionMs, mode, true);
                    if (segment == null){
                        return;
                    }
                    try {
                        final Bitmap bitmap = downloader.loadBitmap(segment);
                        postBitmap(bitmap, positionMs, segment.timeUs, callback);
                    } catch (Exception e) {
                        Log.debug("ThumbnailProvider", "Error while loading thumbnail data: " + e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * Subclasses fill segments here; it is called while segments' monitor is held, and any
     * exception it throws is reported as a player error.
     */
    public abstract void refreshSegments() throws Exception;
}
