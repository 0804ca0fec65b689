// Stand-in for ExoPlayer's source.MediaSourceFactory (the modified ExoPlayer 2.x the tree is
// written against): makes a media source for a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSourceFactory {

  MediaSource createMediaSource(Uri uri);
}
