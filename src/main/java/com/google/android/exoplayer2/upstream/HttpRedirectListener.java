/*
 * Callback given the original response code and both URLs of a redirect.
 */
package com.google.android.exoplayer2.upstream;

import androidx.annotation.NonNull;

import java.net.URL;

public interface HttpRedirectListener {
  void onRedirect(int originalResponseCode, @NonNull URL from, @NonNull URL to);
}
