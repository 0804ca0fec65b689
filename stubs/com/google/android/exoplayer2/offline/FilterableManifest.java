// Stand-in for ExoPlayer's offline.FilterableManifest (the modified ExoPlayer 2.x the tree is
// written against): a manifest type the SDK's manifest plug-ins are written for.
package com.google.android.exoplayer2.offline;

public interface FilterableManifest<T> {}
