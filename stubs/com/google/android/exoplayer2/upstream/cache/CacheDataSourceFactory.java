// Stand-in for ExoPlayer's upstream.cache.CacheDataSourceFactory (the modified ExoPlayer 2.x the
// tree is written against): data sources that read through a cache. The stand-in's cache holds
// nothing (see SimpleCache), so they read from the upstream source.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

  private final DataSource.Factory upstreamFactory;

  public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory,
      DataSource.Factory cacheReadDataSourceFactory, @Nullable Object cacheWriteDataSinkFactory,
      int flags, @Nullable Object eventListener) {
    this.upstreamFactory = upstreamFactory;
  }

  @Override
  public DataSource createDataSource() {
    return upstreamFactory.createDataSource();
  }
}
