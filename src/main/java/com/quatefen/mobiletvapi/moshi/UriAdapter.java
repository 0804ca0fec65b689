package com.quatefen.mobiletvapi.moshi;

import android.net.Uri;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/** Custom Moshi Adapter for {@link Uri}s, which Moshi doesn't support by default. */
public class UriAdapter {
  @FromJson
  public Uri fromJson(String uri) {
    // Uri.parse does not validate, so malformed text still yields a Uri.
    return Uri.parse(uri);
  }

  @ToJson
  public String toJson(Uri uri) {
    return uri.toString();
  }
}
