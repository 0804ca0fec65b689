// Stand-in for ExoPlayer's upstream.DataSpec (the modified ExoPlayer 2.x the tree is written
// against): what a data source opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

  public final Uri uri;
  public final int flags;

  public DataSpec(Uri uri) {
    this(uri, 0);
  }

  public DataSpec(Uri uri, int flags) {
    this.uri = uri;
    this.flags = flags;
  }

  public boolean isFlagSet(int flag) {
    return (flags & flag) == flag;
  }
}
