// Stand-in for ExoPlayer's upstream.cache.CacheEvictor (the modified ExoPlayer 2.x the tree is
// written against): decides what a cache drops.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {}
