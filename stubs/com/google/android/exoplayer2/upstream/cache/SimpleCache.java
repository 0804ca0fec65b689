// Stand-in for ExoPlayer's upstream.cache.SimpleCache (the modified ExoPlayer 2.x the tree is
// written against): a cache in a folder. A player engine's download cache is not rebuilt: the
// folder is made and nothing is stored in it, so every read goes upstream.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache implements Cache {

  public SimpleCache(File cacheDir, CacheEvictor evictor, @Nullable DatabaseProvider databaseProvider) {
    cacheDir.mkdirs();
  }
}
