// Stand-in for ExoPlayer's source.dash.manifest.RangedUri (the modified ExoPlayer 2.x the tree is
// written against): a byte range of a URI that is resolved against a base URL.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.net.URI;

public final class RangedUri {

  public final long start;
  /** The length of the range, or C.LENGTH_UNSET for the rest of the resource. */
  public final long length;
  private final String referenceUri;

  public RangedUri(@Nullable String referenceUri, long start, long length) {
    this.referenceUri = referenceUri == null ? "" : referenceUri;
    this.start = start;
    this.length = length;
  }

  public Uri resolveUri(String baseUri) {
    return Uri.parse(resolveUriString(baseUri));
  }

  public String resolveUriString(String baseUri) {
    if (baseUri == null || baseUri.isEmpty()) {
      return referenceUri;
    }
    return URI.create(baseUri).resolve(referenceUri).toString();
  }
}
