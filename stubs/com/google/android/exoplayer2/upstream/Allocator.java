// Stand-in for ExoPlayer's upstream.Allocator (the modified ExoPlayer 2.x the tree is written
// against): the sample memory a media period is handed; nothing here draws on it.
package com.google.android.exoplayer2.upstream;

public interface Allocator {}
