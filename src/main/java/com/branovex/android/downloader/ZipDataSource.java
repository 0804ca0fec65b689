/*
 * Serves ExoPlayer reads from one entry of a zip file. The zip's own path is found by trimming the
 * uri path until an existing file remains. Open ZipFiles are shared through a static,
 * reference-counted map, used only while synchronized on it. Each acquire must be paired with one
 * release. open positions a stream and sets bytesRemaining, read counts it down and reports
 * progress, and close releases the zip and ends the transfer.
 */
package com.branovex.android.downloader;

import android.net.Uri;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.branovex.utils.IOUtils;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Allows to read the data from an entry of a ZIP file.
 */
public class ZipDataSource implements DataSource {

    @SuppressWarnings("WeakerAccess")
    public static class ZipDataSourceException extends IOException {
        public ZipDataSourceException(IOException e) {
            super(e);
        }
    }


    /**
     * Maps a zip path to its shared ZipFile and the number of holders. It is read and changed only
     * inside synchronized blocks on this map.
     */
    public static final Map<String, CachedZipFile> openZipFiles = new HashMap<>();

    /**
     * An open zip file shared between data sources, with its reference count.
     */
    public static class CachedZipFile {
        public ZipFile zipFile;
        public int refCount;

        public CachedZipFile(ZipFile zipFile) {
            this.zipFile = zipFile;
            this.refCount = 1;
        }
    }

    /**
     * An unknown path, including null, is ignored. When the count reaches zero, the file is
     * closed, any close error is dropped, and the entry is removed.
     */
    public static void release(String zipPath) {
        synchronized (openZipFiles) {
            CachedZipFile file = openZipFiles.get(zipPath);
            if (file == null) {
                return;
            }
            file.refCount--;
            if (file.refCount <= 0) {
                try {
                    file.zipFile.close();
                } catch (IOException ignored) {

                }
                openZipFiles.remove(zipPath);
            }
        }
    }

    /**
     * Reuses a cached file by bumping its count, or opens one with count 1. If the ZipFile
     * constructor throws, nothing is cached.
     */
    public static ZipFile acquire(String zipPath) throws IOException {
        synchronized (openZipFiles) {
            CachedZipFile cachedZipFile = openZipFiles.get(zipPath);
            if (cachedZipFile != null) {
                cachedZipFile.refCount++;
                return cachedZipFile.zipFile;
            } else {
                //Open the zip file if it is not in the zipFiles cache
                ZipFile zipFile = new ZipFile(zipPath);
                cachedZipFile = new CachedZipFile(zipFile);
                openZipFiles.put(zipPath, cachedZipFile);
                return zipFile;
            }
        }
    }

    /**
     * Notified when a transfer starts, as bytes arrive and when it ends.
     */
    public final List<TransferListener> transferListeners = new ArrayList<>();

    public Uri uri;

    @Nullable
    public DataSpec dataSpec;

    /**
     * No listeners are registered until addTransferListener is called.
     */
    public ZipDataSource() {
        this(null);
    }

    public ZipDataSource(TransferListener transferListener) {
        if (transferListener != null) {
            transferListeners.add(transferListener);
        }
    }

    public String zipPath;
    public InputStream inputStream;
    public long bytesRemaining;
    public boolean opened;

    @Override
    public long open(DataSpec dataSpec) throws ZipDataSourceException {
        try {
            this.dataSpec = dataSpec;
            this.uri = dataSpec.uri;

            // first is the path of an existing file and second is the remainder of the path, used
            // as the entry name.
            Pair<String, String> pair = ContainerUtils.resolveZipPath(this.uri);
            if (pair == null) {
                throw new FileNotFoundException("Zip file " + uri + " not found!");
            }
            zipPath = pair.first;

            ZipFile zipFile = acquire(zipPath);
            String fileName = pair.second;
            ZipEntry ze = zipFile.getEntry(fileName);
            if (ze == null) {
                throw new FileNotFoundException("Entry " + fileName + " not found in " + uri.getPath());
            }

            inputStream = zipFile.getInputStream(ze);
            // Skipping happens before bytesRemaining is computed, which subtracts the same
            // position.
            skipToPosition(dataSpec);
            // When dataSpec.length is -1, the rest of the entry after dataSpec.position is used, so a size of
            // 1000 with f at 200 leaves 800.
            bytesRemaining = dataSpec.length == -1 ? ze.getSize() - dataSpec.position : dataSpec.length;
            // This is true when dataSpec.position lies past the entry end, or when ZipEntry.getSize()
            // returns -1 for an unknown size.
            if (bytesRemaining < 0) {
                throw new EOFException();
            }

        } catch (IOException e) {
            IOUtils.closeQuietly(inputStream);
            inputStream = null;
            release(zipPath);
            zipPath = null;
            throw new ZipDataSourceException(e);
        }

        // Set only after success, so close reports a transfer end only for a transfer that
        // started.
        opened = true;
        for (TransferListener transferListener : transferListeners) {
            transferListener.onTransferStart(this, dataSpec, /* isNetwork= */ false);
        }

        return bytesRemaining;
    }

    @Override
    public void close() throws ZipDataSourceException {
        // The zip reference is released even when no stream was opened.
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            release(zipPath);
        } catch (IOException e) {
            throw new ZipDataSourceException(e);
        } finally {
            zipPath = null;
            inputStream = null;
            // Ensures onTransferEnd fires once per successful open, even if closing throws.
            if (opened) {
                opened = false;
                for (TransferListener transferListener : transferListeners) {
                    transferListener.onTransferEnd(this, dataSpec, /* isNetwork= */ false);
                }
            }
        }
        // Cleared after the finally block so onTransferEnd still receives the spec. If close
        // throws, this line is not reached.
        dataSpec = null;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        if (listener != null) {
            transferListeners.add(listener);
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Entries read from a local file carry no response headers.
        return Collections.emptyMap();
    }

    @Nullable
    @Override
    public Uri getUri() {
        return this.uri;
    }

    /**
     * skip may move fewer bytes than asked, so it loops. For example, at position 500 it may skip
     * 300 and then 200. Zero progress with bytes still owed fails rather than looping forever.
     */
    public final void skipToPosition(DataSpec dataSpec) throws IOException {
        long remaining = dataSpec.position;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            remaining -= skipped;
            if (skipped == 0 && remaining > 0) {
                throw new IOException("Unable to seek to position in " + uri);
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws ZipDataSourceException {
        // -1 signals end of input once the requested range is used up.
        if (bytesRemaining == 0) {
            return -1;
        } else {
            int bytesRead = 0;
            try {
                // The request is capped by bytesRemaining. For example, with 800 bytes left and
                // 4096 asked, at most 800 are read. The cast cannot overflow because the minimum
                // never exceeds length.
                bytesRead = inputStream.read(buffer, offset, (int) Math.min(bytesRemaining, length));
            } catch (IOException e) {
                throw new ZipDataSourceException(e);
            }

            // Only positive counts are subtracted and reported. A -1 from the stream is passed
            // through as is.
            if (bytesRead > 0) {
                bytesRemaining -= bytesRead;
                for (TransferListener transferListener : transferListeners) {
                    transferListener.onBytesTransferred(this, dataSpec, /* isNetwork= */ false, bytesRead);
                }
            }
            return bytesRead;
        }
    }
}
