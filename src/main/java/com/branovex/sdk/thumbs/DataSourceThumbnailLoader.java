/*
 * Loads thumbnail data through an ExoPlayer DataSource, opening each URL as a stream. It always
 * reports streaming support, so BifThumbnailProvider parses the data while it downloads.
 */
package com.branovex.sdk.thumbs;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.branovex.utils.IOUtils;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.InputStream;

import unnamed.ThumbnailSource;

public class DataSourceThumbnailLoader implements ThumbnailSource {

    public final DataSource dataSource;

    public DataSourceThumbnailLoader(@NonNull DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public byte[] readBytes(Uri url) throws Exception {
        return IOUtils.toByteArray(openStream(url));
    }

    @Override
    public InputStream openStream(Uri url) throws Exception {
        // Each stream wraps the same DataSource instance, with a DataSpec for the whole URL.
        return new DataSourceInputStream(dataSource, new DataSpec(url));
    }

    @Override
    public boolean supportsStreaming() {
        return true;
    }

    @Override
    public void dispose() {
        // This one does not need cleanup
    }
}
