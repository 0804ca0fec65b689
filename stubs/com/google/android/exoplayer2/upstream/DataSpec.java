// Stand-in for ExoPlayer's upstream.DataSpec (the modified ExoPlayer 2.x the tree is written
// against): what a data source opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

public final class DataSpec {

  public final Uri uri;
  /** The body of a POST request, or null for GET. */
  @Nullable public final byte[] httpBody;
  /** The position of the data in the whole resource (equals position unless it is a part). */
  public final long absoluteStreamPosition;
  /** The offset of the data to read. */
  public final long position;
  /** The length to read, or C.LENGTH_UNSET for all up to the end. */
  public final long length;
  @Nullable public final String key;
  public final int flags;

  public DataSpec(Uri uri) {
    this(uri, 0);
  }

  public DataSpec(Uri uri, int flags) {
    this(uri, null, 0, 0, C.LENGTH_UNSET, null, flags);
  }

  public DataSpec(Uri uri, long absoluteStreamPosition, long length, @Nullable String key) {
    this(uri, null, absoluteStreamPosition, absoluteStreamPosition, length, key, 0);
  }

  public DataSpec(Uri uri, @Nullable byte[] httpBody, long absoluteStreamPosition, long position,
      long length, @Nullable String key, int flags) {
    this.uri = uri;
    this.httpBody = httpBody;
    this.absoluteStreamPosition = absoluteStreamPosition;
    this.position = position;
    this.length = length;
    this.key = key;
    this.flags = flags;
  }

  public boolean isFlagSet(int flag) {
    return (flags & flag) == flag;
  }
}
