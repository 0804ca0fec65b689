// Stand-in for ExoPlayer's upstream.DefaultDataSourceFactory (the modified ExoPlayer 2.x the tree
// is written against): data sources that read file, asset and content URIs locally and the rest
// over HTTP with the given user agent, reporting their transfers to the listener.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class DefaultDataSourceFactory implements DataSource.Factory {

  private final Context context;
  private final String userAgent;
  @Nullable private final TransferListener listener;

  public DefaultDataSourceFactory(Context context, String userAgent,
      @Nullable TransferListener listener) {
    this.context = context.getApplicationContext();
    this.userAgent = userAgent;
    this.listener = listener;
  }

  @Override
  public DataSource createDataSource() {
    return new SchemeDataSource();
  }

  /** Picks the source of each opened URI by its scheme. */
  private final class SchemeDataSource implements DataSource {

    @Nullable private DataSource dataSource;

    /**
     * The listener passed here is ignored in this stub; ExoPlayer's DefaultDataSource adds it to
     * each source it opens.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {}

    @Override
    public long open(DataSpec dataSpec) throws IOException {
      String scheme = dataSpec.uri.getScheme();
      if (scheme == null || "file".equals(scheme)) {
        dataSource = dataSpec.uri.getPath() != null && dataSpec.uri.getPath().startsWith("/android_asset/")
            ? new AssetDataSource(context) : new FileDataSource();
      } else if ("asset".equals(scheme)) {
        dataSource = new AssetDataSource(context);
      } else if ("content".equals(scheme)) {
        dataSource = new ContentDataSource(context);
      } else {
        // Every other scheme, data and rawresource among them, goes to HTTP here, while
        // ExoPlayer's DefaultDataSource reads those with their own sources.
        dataSource = new DefaultHttpDataSourceFactory(userAgent, null).createDataSource();
      }
      if (listener != null) {
        dataSource.addTransferListener(listener);
      }
      return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
      return dataSource.read(buffer, offset, length);
    }

    @Nullable
    @Override
    public Uri getUri() {
      return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
      return dataSource == null ? DataSource.super.getResponseHeaders() : dataSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
      if (dataSource != null) {
        try {
          dataSource.close();
        } finally {
          dataSource = null;
        }
      }
    }
  }
}
