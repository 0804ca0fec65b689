// Stand-in for ExoPlayer's upstream.cache.Cache (the modified ExoPlayer 2.x the tree is written
// against): a media cache on disk. The stand-in caches nothing; see SimpleCache.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {}
