/*
 * Serves thumbnail bitmaps for playback positions from a BIF image index that is loaded once
 * through a ThumbnailSource. The first request starts a background load that parses the header,
 * the timestamp/offset table and then each image's bytes into a BifIndex. A request whose image
 * isn't loaded yet is parked in a single pending slot and re-issued through dispatchPending once
 * parsing passes its position. Ready entries are decoded on a second single-thread executor by
 * ThumbnailDecodeTask, which posts the bitmap to the controller's main handler. indexLock guards
 * the index reference and the pending slot, and BifIndex.lock guards the entry array and each
 * entry's data.
 */
package com.branovex.sdk.thumbs;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.AbstractPlayerControllerListener;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ThumbnailSource;

public class BifThumbnailProvider implements ThumbnailProvider {

    /**
     * Null until the loader thread creates it. In streaming mode it becomes visible while its
     * entries are still missing or only partly loaded.
     */
    @Nullable
    public BifIndex index;
    public ThumbnailSource loader;
    public final Object indexLock = new Object();

    @NonNull
    public final Uri uri;
    @NonNull
    public final PlayerController controller;
    /**
     * Set by the first request so that only one load is ever submitted.
     */
    public boolean loadStarted;

    /**
     * Holds only the latest unserved request: a new request for a missing image replaces the
     * earlier callback and position, and a position of -1 means nothing is pending.
     */
    public Callback pendingCallback;
    public long pendingPosition = -1;
    /**
     * Set by the controller listener on teardown; decode tasks check it before posting a result.
     */
    public final AtomicBoolean disposed;
    public final ExecutorService loaderExecutor;
    public final ExecutorService providerExecutor;


    public BifThumbnailProvider(final @NonNull ThumbnailSource loader,
                                final @NonNull PlayerController controller,
                                @NonNull Uri url) {
        this.loader = loader;
        this.uri = url;
        this.controller = controller;
        disposed = new AtomicBoolean(false);

        // Each executor has one thread, so downloads run one at a time and decodes run one at a
        // time, each in submission order.
        loaderExecutor = Util.newSingleThreadExecutor("Thumbnail-Loader");
        providerExecutor = Util.newSingleThreadExecutor("Thumbnail-Provider");

        if (controller != null) {
            // On onControllerReady the listener disposes the loader, interrupts both executors
            // with shutdownNow and marks the provider disposed.
            controller.addPlayerControllerListener(new AbstractPlayerControllerListener() {
                @Override
                public void onControllerReady(PlayerController controller) {
                    if (loader != null) {
                        loader.dispose();
                    }
                    loaderExecutor.shutdownNow();
                    providerExecutor.shutdownNow();
                    disposed.set(true);
                }
            });
        }
    }



    /**
     * Re-issues the parked request once parsing has reached its position. currentParsePosition is
     * the startTime of the last image read, or negative once parsing has ended. For example, a
     * request parked at 30,000,000 keeps waiting on a call with 20,000,000 and goes back through
     * request on a call with 30,000,000. The re-issued request uses the flags passed here, not
     * flags saved with it. If its chosen image still has no data, as when mode 1 wants the
     * following image, request parks it again.
     */
    public final void dispatchPending(long currentParsePosition, int flags) {
        synchronized (indexLock) {
            // If we have a pending request for this position we relaunch it now.
            if (pendingCallback != null && pendingPosition >= 0) {
                // We want to dispatch only positions that have already been reached
                // during the parsing phase (or all if we are done parsing).
                if (currentParsePosition < 0 || pendingPosition <= currentParsePosition) {
                    long position = pendingPosition;
                    Callback callback = pendingCallback;
                    pendingPosition = -1;
                    pendingCallback = null;
                    request(position, callback, flags);
                }
            }
        }
    }


    /**
     * Only the first call starts loading, on loaderExecutor; every call then looks the position up
     * in the index.
     */
    @Override
    public void request(final long position, final Callback callback, final int flags) {
        if (!loadStarted) {
            loadStarted = true;
            // Start a download process
            loaderExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without streaming, the whole file is read first and parsed while holding
                        // indexLock, so a request on another thread blocks at indexLock until
                        // every image is in memory.
                        if (!loader.supportsStreaming()) {
                            byte[] bytes = loader.readBytes(uri);
                            synchronized (indexLock) {
                                index = new BifIndex();
                                index.parseBytes(bytes, flags);
                            }
                            dispatchPending(-1, flags);
                        } else {
                            InputStream inputStream = loader.openStream(uri);
                            try {
                                // In streaming mode the index is published first and parsed
                                // outside indexLock, so a request can be answered as soon as its
                                // image arrives; parse calls dispatchPending after each image.
                                synchronized (indexLock) {
                                    index = new BifIndex();
                                }
                                index.parse(inputStream, BifThumbnailProvider.this, flags);
                            } finally {
                                inputStream.close();
                            }
                            // The negative position flushes a request still parked after the last
                            // image, such as one past the last startTime, which findEntry maps to
                            // the last entry.
                            dispatchPending(-1, flags);
                        }
                    } catch (Exception e) {
                        // Any failure, such as a bad signature or a short read, is reported to the
                        // player listeners. The index keeps whatever was parsed, and this load
                        // answers no parked request.
                        if (controller != null) {
                            controller.getPlayerListeners().notifyError(
                                new BranovexPlayerException(1, 24,
                                    "Error while downloading thumbnail data.", e));
                        }
                    } finally {
                        // Shuts down the loader executor after its one job; loadStarted keeps
                        // request from submitting another.
                        loaderExecutor.shutdown();
                    }
                }
            });
        }
        synchronized (indexLock) {
            // When there is no index yet, or the chosen entry's bytes haven't been read, the
            // request waits in the pending slot instead of being decoded.
            if (index == null || !index.hasEntry(position, flags)) {
                pendingCallback = callback;
                pendingPosition = position;
                // We need to wait
                return;
            }
        }

        // The decode task looks the entry up again under indexLock when it runs.
        providerExecutor.submit(new ThumbnailDecodeTask(this, position, flags, callback));
    }

    /**
     * One image of the index. startTime is the index timestamp scaled by timeScale × 1000, offset
     * and endOffset bound its bytes in the file, and data stays null until those bytes are read.
     */
    public static class BifEntry {
        public long startTime;
        public long offset;
        public long endOffset;
        public byte[] data;
    }


    /**
     * Reads the fixed-size header and index fields. Each byte goes through readUnsignedByte, so a
     * stream that ends early fails with IOException rather than mixing -1 into a value.
     */
    public static class BifDataReader {

        public final InputStream stream;

        public BifDataReader(InputStream stream) {
            this.stream = stream;
        }

        public final int readUnsignedByte() throws IOException {
            int b = stream.read();
            if (b == -1) {
                throw new IOException("Unexpected end of stream while parsing Bif Data");
            }
            return b;
        }

        public int readFully(byte[] bytes, int offset, int length) throws IOException {
            int n = 0;
            while (n < length) {
                int read = stream.read(bytes, offset + n, length - n);
                if (read == -1) {
                    return n == 0 ? -1 : n;
                }
                n += read;
            }
            return n;
        }


        /**
         * Least significant byte first: bytes 01 02 00 00 give 513. The result is a signed int, so
         * FF FF FF FF gives -1.
         */
        public int readIntLe() throws IOException {
            return readUnsignedByte() & 0xFF |
                (readUnsignedByte() & 0xFF) << 8 |
                (readUnsignedByte() & 0xFF) << 16 |
                (readUnsignedByte() & 0xFF) << 24;
        }

        /**
         * Same byte order but widened to long, so FF FF FF FF gives 4294967295 rather than -1;
         * counts, offsets and timestamps use this form.
         */
        public long readUnsignedIntLe() throws IOException {
            return (readUnsignedByte() & 0xFFL) |
                (readUnsignedByte() & 0xFFL) << 8 |
                (readUnsignedByte() & 0xFFL) << 16 |
                (readUnsignedByte() & 0xFFL) << 24;
        }

        /**
         * The first byte read fills the top eight bits, so the eight bytes are combined most
         * significant first.
         */
        public  long readLongLe() throws IOException {
            return
                (readUnsignedByte() & 0xFFL) << 56 |
                    (readUnsignedByte() & 0xFFL) << 48 |
                    (readUnsignedByte() & 0xFFL) << 40 |
                    (readUnsignedByte() & 0xFFL) << 32 |
                    (readUnsignedByte() & 0xFFL) << 24 |
                    (readUnsignedByte() & 0xFFL) << 16 |
                    (readUnsignedByte() & 0xFFL) << 8 |
                    (readUnsignedByte() & 0xFFL);
        }

        public long skipBytes(int n) throws IOException {
            return stream.skip(n);
        }
    }

    /**
     * findEntry's scan relies on entries being in ascending startTime order, which parse takes
     * from the file as it stands.
     */
    public static class BifIndex {
        public BifEntry[] entries;
        // Readers synchronize entries[entryIndex] on this
        public final Object lock = new Object();

        /**
         * Finds the first entry from index 1 on whose startTime is at or past the position, then
         * picks by flags. By default it takes that entry on an exact match and the one before it
         * otherwise; 1 takes the entry found; 2 takes whichever of the two is nearer, with ties
         * going to the earlier. With entries at 0, 10 and 20 and position 14, the default and mode
         * 2 give 10 and mode 1 gives 20; in mode 2, position 16 gives 20. Positions past the last
         * startTime, or an index with one entry, give the last entry in every mode.
         */
        @Nullable
        public BifEntry findEntry(long position, int flags, boolean skipZeroData) {
            synchronized (lock) {
                if (entries == null) {
                    return null;
                }
                // Each entry is compared with the one before it, so the loop starts at the second
                for (int i = 1; i < entries.length; i++) {
                    BifEntry e = entries[i];
                    if (e == null) {
                        // We don't have data for this position yet
                        return null;
                    }
                    if (e.startTime >= position) {
                        int targetIndex = e.startTime == position ? i : i - 1;
                        if (flags == 1) {
                            // Use the next entry
                            targetIndex = i ;
                        } else if (flags == 2) {
                            // Use the closest entry
                            long diffBelow = Math.abs(entries[targetIndex].startTime - position);
                            long diffAbove = Math.abs(entries[i].startTime - position);
                            if (diffBelow > diffAbove) {
                                targetIndex = i ;
                            }
                        }
                        BifEntry entry = entries[targetIndex];
                        // We require valid data if skipZeroData is true
                        return (entry != null && (!skipZeroData || entry.data != null)) ? entry : null;
                    }
                }
                BifEntry last = entries.length > 0 ? entries[entries.length - 1] : null;
                return (last != null && (!skipZeroData || last.data != null)) ? last : null;
            }
        }


        public boolean hasEntry(long position, int flags) {
            return findEntry(position, flags, true) != null;
        }

        /**
         * Reads in order the 64-byte header (8-byte signature, version, image count, time scale,
         * then 44 unused bytes), then imageCount + 1 timestamp/offset pairs, then each image's
         * bytes. Images are read back to back from where the index ends, so the offsets only
         * supply lengths and the data must follow the index directly.
         */
        public void parse(InputStream inputStream, BifThumbnailProvider callback, final int flags) throws IOException {
            final BifDataReader r = new BifDataReader(inputStream);
            long magic = r.readLongLe();

            // The signature read is compared with a fixed constant, and any other value rejects
            // the stream.
            if (magic != -8556195776835216886L) {
                throw new IOException("Not a BIF file!");
            }

            r.readIntLe(); // Read Version
            final long imageCount = r.readUnsignedIntLe();
            long timeScale = r.readUnsignedIntLe();
            // A time scale of 0 is treated as 1000, so index timestamp 5 then gives a startTime of
            // 5 × 1000 × 1000 = 5,000,000.
            if (timeScale == 0) {
                timeScale = 1000;
            }
            // Skip rest
            for (int i = 0; i < 44; i++) {
                r.readUnsignedByte();
            }

            if (imageCount >= Integer.MAX_VALUE) {
                throw new IOException("Invalid BIF image count: " + imageCount);
            }

            // Read the index
            final List<BifEntry> indexEntries = new ArrayList<>();
            BifEntry previous = null;
            // The loop runs imageCount + 1 times, and the extra pair only marks where the last
            // image ends. For imageCount 2 it reads three pairs (24 bytes) and keeps two entries.
            for (int n = 0; n<=imageCount; n++) {
                final BifEntry entry = new BifEntry();
                final long indexTimestamp = r.readUnsignedIntLe();
                entry.startTime = indexTimestamp * timeScale * 1000;

                entry.offset = r.readUnsignedIntLe();

                if (previous != null) {
                    final long length = entry.offset - previous.offset;
                    // Offsets must not go backwards, and each image length must fit in an int
                    // because it is cast to int when the data is read.
                    if (length < 0 || length > Integer.MAX_VALUE) {
                        throw new IOException("Invalid BIF image offset: " + entry.offset);
                    }
                    // Patch end offset for previous image
                    previous.endOffset = entry.offset;
                }
                if (n < imageCount) {
                    // Don't track the last entry as this is only needed to compute the length of
                    // The bitmap data of the last image
                    indexEntries.add(entry);
                }
                previous = entry;
            }
            // Publishing under lock makes the whole table visible to findEntry at once, while
            // every data field is still null.
            synchronized (lock) {
                entries = indexEntries.toArray(new BifEntry[0]);
            }
            // Now read the bitmap data
            for (int i = 0; i<entries.length; i++) {
                byte[] bytes;
                int dataLength;
                long ts;
                synchronized (lock) {
                    BifEntry e = entries[i];
                    dataLength = (int) (e.endOffset - e.offset);
                    ts = e.startTime;
                }
                bytes = readData(r, dataLength);
                // readData stops early at end of stream, so a truncated file shows up here as a
                // length mismatch.
                if (bytes.length != dataLength) {
                    throw new IOException("Was expecting to read " + dataLength + " but got " + bytes.length);
                }
                synchronized (lock) {
                    entries[i].data = bytes;
                }
                // Called outside lock so that the order stays indexLock before lock, as in request
                // and ThumbnailDecodeTask. This wakes a parked request whose position is at or
                // before this image's startTime.
                if (callback != null) {
                    callback.dispatchPending(ts, flags);
                }
            }
        }

        /**
         * With no callback, parked requests are served only when the caller calls dispatchPending
         * afterwards.
         */
        public void parseBytes(byte[] byteArray, int flags) throws IOException {
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
            parse(bis, null, flags);
        }

        /**
         * Copies length bytes in chunks of at most 64 KiB and returns fewer if the stream ends
         * first. A length of 0 returns an empty array, which counts as loaded data.
         */
        private static byte[] readData(BifDataReader r, int length) throws IOException {
            final byte[] chunk = new byte[Math.min(length, 64 * 1024)];
            final ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
            int remaining = length;
            while (remaining > 0) {
                int read = r.stream.read(chunk, 0, Math.min(chunk.length, remaining));
                if (read == -1) {
                    break;
                }
                out.write(chunk, 0, read);
                remaining -= read;
            }
            return out.toByteArray();
        }
    }
}
