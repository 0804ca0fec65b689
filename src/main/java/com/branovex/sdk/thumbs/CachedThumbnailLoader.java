/*
 * Wraps another ThumbnailSource with a file cache whose file names are the MD5 hex of each URL.
 * When the cache file exists, the data is read from disk. Otherwise the delegate's stream is
 * wrapped in CacheTeeInputStream, which copies every byte read into the cache file and deletes
 * that file if a read fails or the stream is closed before its end. Every path handed out is
 * recorded in cachedFiles so that dispose can delete them when deleteOnDispose is set.
 */
package com.branovex.sdk.thumbs;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.branovex.android.PlayerSDK;
import com.branovex.utils.IOUtils;
import com.branovex.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ThumbnailSource;

public class CachedThumbnailLoader implements ThumbnailSource {
    /**
     * Guarded by its own monitor. It holds each path returned by getCacheFile once, whether or not
     * that file was ever written.
     */
    public final List<File> cachedFiles = new ArrayList<>();
    public final File cacheDir;
    @NonNull
    public final ThumbnailSource delegate;
    public final boolean deleteOnDispose;

    public CachedThumbnailLoader(@NonNull ThumbnailSource delegate, boolean clearCacheOnRelease) {
        // Uses a thumbnail-cache folder inside the cache directory of the context held by
        // PlayerSDK.
        this(delegate, new File(PlayerSDK.getContext().getCacheDir(), "thumbnail-cache"), clearCacheOnRelease);
    }

    public CachedThumbnailLoader(@NonNull ThumbnailSource delegate, @NonNull File cacheDir, boolean clearCacheOnRelease) {
        this.delegate = Objects.requireNonNull(delegate, "NULL delegate not permitted");
        this.cacheDir = cacheDir;
        this.deleteOnDispose = clearCacheOnRelease;
    }

    /**
     * Failures are only logged, so dispose goes on deleting the remaining files.
     */
    public static void deleteFile(File f) {
        if (!f.exists()) {
            return;
        }
        try {
            if (!f.delete()) {
                Log.warn("CachedThumbnailLoader", "Unable to delete cache file " + f.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.error("CachedThumbnailLoader", "Error while deleting cache file " + f.getAbsolutePath());
            // Ignore for now
        }

    }

    @Override
    public byte[] readBytes(Uri url) throws Exception {
        // Goes through openStream, so an existing cache file is used and an uncached URL is
        // written to the cache as it is read.
        return IOUtils.toByteArray(openStream(url));
    }

    @Override
    public InputStream openStream(Uri url) throws Exception {
        File cacheFile = getCacheFile(url);
        // An existing file is taken as complete; the tee deletes its file after a failed or
        // early-closed read.
        if (cacheFile.exists()) {
            return new BufferedInputStream(new FileInputStream(cacheFile));
        } else {
            return new CacheTeeInputStream(delegate.openStream(url), cacheFile);
        }
    }

    @Override
    public boolean supportsStreaming() {
        return delegate.supportsStreaming();
    }

    @Override
    public void dispose() {
        // The delegate is disposed first. Cache files are deleted only when deleteOnDispose is
        // set; otherwise they stay on disk under the same names.
        delegate.dispose();
        if (deleteOnDispose) {
            synchronized (cachedFiles) {
                for (File f : cachedFiles) {
                    deleteFile(f);
                }
            }
        }
    }

    @NonNull
    public final File getCacheFile(Uri url) {
        // Use the MD5 of the URL as the file name
        String key = md5Hex(url.toString());
        File newCachedFile;
        // We add one item to the cache
        synchronized (cachedFiles) {
            // The directory is created on first use, and the path is recorded only once even when
            // the same URL is asked for again.
            if (!cacheDir.exists()) {
                // Create the cache dir
                cacheDir.mkdirs();
            }
            newCachedFile = new File(cacheDir, key);
            if (!cachedFiles.contains(newCachedFile)) {
                cachedFiles.add(newCachedFile);
            }
        }
        return newCachedFile;
    }

    @NonNull
    public String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns negative bytes into 0–255, so -1 becomes "ff" rather than a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(input.hashCode());
        }
    }


    /**
     * Passes reads through from source and writes the same bytes to cacheFile. sourceExhausted is
     * set only when source reports end of stream, and only then does close keep the file.
     */
    public static class CacheTeeInputStream extends InputStream {

        public final InputStream source;
        public final File cacheFile;
        public final byte[] buffer = new byte[1024 * 4];
        public OutputStream cacheOutput;
        public boolean sourceExhausted;

        public CacheTeeInputStream(@NonNull InputStream source,  @NonNull File cacheFile) {
            this.source = source;
            this.cacheFile = cacheFile;
        }
        
        /**
         * Quietly closes the cache output and deletes the partial file, then returns the original
         * exception for the caller to throw.
         */
        public final IOException abortCache(IOException e) throws IOException {
            // Cleanup file
            IOUtils.closeQuietly(cacheOutput);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            return e;
        }

        @Override
        public void close() throws IOException {
            super.close();
            source.close();
            IOUtils.closeQuietly(cacheOutput);
            // A reader that stops before any read returns -1 has its cache file deleted here, even
            // if it consumed every byte of the content.
            if (!sourceExhausted) {
                // Cleanup file
                if (cacheFile.exists()) {
                    deleteFile(cacheFile);
                }
            }
        }

        /**
         * Creates or truncates the cache file on first use, so a source that returns -1 at once
         * never creates it.
         */
        public OutputStream getCacheOutput() throws IOException {
            if (cacheOutput == null) {
                cacheOutput = new BufferedOutputStream(new FileOutputStream(cacheFile));
            }
            return cacheOutput;
        }


        @Override
        public int read(@NonNull byte[] b) throws IOException {
            try {
                int read = source.read(b);
                if (read != -1) {
                    // Only the count actually read is written. Because the write comes before
                    // returning, a write error also aborts the cache and fails the read.
                    getCacheOutput().write(b, 0, read);
                } else {
                    sourceExhausted = true;
                }
                return read;
            } catch (IOException e) {
                throw abortCache(e);
            }
        }

        @Override
        public int read(@NonNull byte[] b, int off, int len) throws IOException {
            try {
                int read = source.read(b, off, len);
                if (read != -1) {
                    getCacheOutput().write(b, off, read);
                } else {
                    sourceExhausted = true;
                }
                return read;
            } catch (IOException e) {
                throw abortCache(e);
            }
        }

        @Override
        public int read() throws IOException {
            try {
                int read = source.read();
                if (read != -1) {
                    getCacheOutput().write(read);
                } else {
                    sourceExhausted = true;
                }
                return read;
            } catch (IOException e) {
                throw abortCache(e);
            }
        }

        @Override
        public long skip(long n) throws IOException {
            try {
                long skipped = 0;

                // Skipped bytes are read into buffer and still written to the cache, so the file
                // stays a full copy. Each read asks for at most what is left: n = 10,000 reads
                // 4096, 4096, then 1808.
                int read = source.read(buffer, 0, (int) Math.min(buffer.length, n - skipped));
                while (read != -1) {
                    getCacheOutput().write(buffer, 0, read);
                    skipped += read;
                    if (skipped == n) {
                        break;
                    } else if (skipped > n) {
                        throw new IOException("Error while skipping data. Was trying to skip " + n + " but skipped " + skipped);
                    }
                    read = source.read(buffer, 0, (int) Math.min(buffer.length, n - skipped));
                }
                // Fewer than n bytes are returned only when the source ends first, which also
                // marks it exhausted.
                if (read == -1) {
                    sourceExhausted = true;
                }
                return skipped;
            } catch (IOException e) {
                throw abortCache(e);
            }
        }
    }
}
