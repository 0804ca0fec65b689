// Stand-in for ExoPlayer's metadata.Metadata (the modified ExoPlayer 2.x the tree is written
// against): the metadata entries of a track or sample.
package com.google.android.exoplayer2.metadata;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

public final class Metadata {

  /** One metadata entry, parcelable; it may wrap a metadata format of its own. */
  public interface Entry extends Parcelable {

    @Nullable
    default Format getWrappedMetadataFormat() {
      return null;
    }

    @Nullable
    default byte[] getWrappedMetadataBytes() {
      return null;
    }
  }

  private final Entry[] entries;

  public Metadata(Entry... entries) {
    this.entries = entries;
  }

  public int length() {
    return entries.length;
  }

  public Entry get(int index) {
    return entries[index];
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Metadata && Arrays.equals(entries, ((Metadata) obj).entries);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(entries);
  }
}
