/*
 * Turns an IPTV transport stream into a media period. prepare gives this period to the extractor
 * as its output and starts a loader thread that feeds the extractor raw bytes. The extractor
 * creates track outputs through track and signals endTracks, which posts to the handler so
 * onPrepared runs on the preparing thread. The tracks array is shared by the loader and the
 * playback thread and is locked on every access. released and fatalError are volatile because the
 * loader thread and other threads both use them.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.cas.CasSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.iptv.IptvTsExtractor;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one period of an IPTV stream. Preparing starts a loader thread that reads the stream from
 * its data source into the shared {@link IptvTsExtractor}; the period is prepared once the
 * extractor has found the tracks of a PMT. Failed loads are retried as the load error handling
 * policy says, and reported to the event dispatcher. The samples are counted, not kept: nothing
 * here decodes them.
 */
public final class IptvMediaPeriod implements MediaPeriod, ExtractorOutput {

    /** Told of the stream's duration and flags once it is open. */
    public interface SourceInfoRefreshListener {
        /**
         * Posted to the handler each time the source opens: the duration is unknown, the stream is
         * not seekable, and the third value passes preferLive on.
         */
        void onSourceInfoChanged(long durationUs, boolean isSeekable, boolean useLiveConfiguration);
    }

    public final Uri uri;
    public final boolean preferLive;
    public final DataSource dataSource;
    public final IptvTsExtractor extractor;
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final SourceInfoRefreshListener listener;
    /**
     * Sample counters keyed by the extractor's track id. track creates them while getTrackGroups
     * and getBufferedPositionUs read them, so each access synchronizes on the array.
     */
    public final SparseArray<SampleCounter> tracks;

    @Nullable public Handler handler;
    @Nullable public Callback callback;
    @Nullable public Thread loaderThread;
    /**
     * Set by the loader once the policy gives up; maybeThrowPrepareError throws it only while the
     * period is unprepared.
     */
    @Nullable public volatile IOException fatalError;
    public volatile boolean released;
    /**
     * Set in the task that endTracks posts, so onPrepared is called at most once.
     */
    public boolean prepared;

    public IptvMediaPeriod(
            Uri uri,
            boolean preferLive,
            DataSource dataSource,
            IptvTsExtractor extractor,
            DrmSessionManager<?> drmSessionManager,
            @Nullable CasSessionManager<?> casSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher eventDispatcher,
            SourceInfoRefreshListener listener,
            Allocator allocator,
            @Nullable String customCacheKey,
            int targetBufferBytes) {
        this.uri = uri;
        this.preferLive = preferLive;
        this.dataSource = dataSource;
        this.extractor = extractor;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.tracks = new SparseArray<>();
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
        this.callback = callback;
        // Callbacks run on the thread that prepares the period, or on the main thread when that
        // thread has no looper.
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        // The extractor must have its output before the loader feeds it bytes, so init comes
        // before the thread starts.
        extractor.init(this);
        loaderThread = new Thread(this::load, "IptvMediaPeriod:Loader");
        loaderThread.start();
    }

    /**
     * Reads the stream until it ends, the period is released or an error is fatal.
     */
    public void load() {
        // Reads 64 transport-stream packets of 188 bytes at a time.
        byte[] buffer = new byte[188 * 64];
        // Counts failures in a row. A successful read resets it, so two failed opens followed by a
        // read give 0, and the next error counts as 1.
        int errorCount = 0;
        while (!released) {
            // Lets the policy know how long the failing attempt ran.
            long startMs = System.currentTimeMillis();
            try {
                dataSource.open(new DataSpec(uri));
                // Reported on every successful open, so after a retry the listener hears it again,
                // always on the handler's thread.
                handler.post(() -> listener.onSourceInfoChanged(C.TIME_UNSET, false, preferLive));
                int read;
                while (!released && (read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                    extractor.consume(buffer, 0, read);
                    errorCount = 0;
                }
                // End of input or release ends loading; the source is not reopened.
                return;
            } catch (IOException e) {
                // release closes the source, which can make a waiting read throw. That error is
                // neither reported nor retried.
                if (released) {
                    return;
                }
                errorCount++;
                long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
                        C.DATA_TYPE_MEDIA, System.currentTimeMillis() - startMs, e, errorCount);
                // A delay of TIME_UNSET from the policy means no more retries.
                boolean fatal = retryDelayMs == C.TIME_UNSET;
                // Every error is reported, whether or not it will be retried.
                eventDispatcher.loadError(new DataSpec(uri), e);
                if (fatal) {
                    fatalError = e;
                    return;
                }
                try {
                    // release interrupts this sleep, and the loader then returns.
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException interrupted) {
                    return;
                }
            } finally {
                try {
                    // Runs after every attempt, whether it ends by success, error or return, so
                    // each open starts on a closed source.
                    dataSource.close();
                } catch (IOException ignored) {
                    // The next open starts afresh.
                }
            }
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        // Once the period is prepared, a later fatal error is not thrown here.
        if (!prepared && fatalError != null) {
            throw fatalError;
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        List<TrackGroup> groups = new ArrayList<>();
        synchronized (tracks) {
            for (int i = 0; i < tracks.size(); i++) {
                // Tracks whose format has not arrived yet are left out, so the groups grow as
                // formats come in.
                Format format = tracks.valueAt(i).format;
                if (format != null) {
                    groups.add(new TrackGroup(format));
                }
            }
        }
        return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = 0;
        synchronized (tracks) {
            for (int i = 0; i < tracks.size(); i++) {
                // The largest sample time over all tracks, or 0 when there are no tracks or
                // samples yet.
                bufferedPositionUs = Math.max(bufferedPositionUs, tracks.valueAt(i).largestTimeUs);
            }
        }
        return bufferedPositionUs;
    }

    @Override
    public TrackOutput track(int id, int type) {
        synchronized (tracks) {
            SampleCounter track = tracks.get(id);
            // The same id always returns the same counter.
            if (track == null) {
                track = new SampleCounter();
                tracks.put(id, track);
            }
            return track;
        }
    }

    @Override
    public void endTracks() {
        // The extractor calls this on the loader thread; posting moves onPrepared to the handler's
        // thread, and the released check stops a callback after release.
        handler.post(() -> {
            if (!released && !prepared) {
                prepared = true;
                callback.onPrepared(this);
            }
        });
    }

    /**
     * Stops the loader; closing the source ends a read that waits for data.
     */
    public void release() {
        // Set first, so the loader's loop and its error handler see it before the close below
        // makes a read fail.
        released = true;
        if (loaderThread != null) {
            loaderThread.interrupt();
        }
        try {
            // Closing the source makes a read that is waiting for data return or throw, so the
            // loader can stop.
            dataSource.close();
        } catch (IOException ignored) {
            // The loader is stopping; nothing more is read.
        }
        if (handler != null) {
            // Drops source-info and prepared callbacks that are still pending.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Keeps a track's format and counts its samples.
     */
    public static final class SampleCounter implements TrackOutput {
        @Nullable public volatile Format format;
        public volatile long largestTimeUs;
        public int sampleCount;

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            // Skipping moves past the sample's bytes without storing them.
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset,
                @Nullable CryptoData cryptoData, @Nullable byte[] casData) {
            sampleCount++;
            // Keeps the largest timestamp, not the last one, so a sample that arrives out of order
            // never lowers the buffered position.
            largestTimeUs = Math.max(largestTimeUs, timeUs);
        }
    }
}
