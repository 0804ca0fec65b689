// Stand-in for ExoPlayer's upstream.cache.NoOpCacheEvictor (the modified ExoPlayer 2.x the tree is
// written against): an evictor that drops nothing.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {}
