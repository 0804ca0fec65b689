package com.branovex.android.network;

import androidx.annotation.NonNull;

import java.net.URL;

/**
 * Receives redirects forwarded by DefaultDataSourceFactory.RedirectListener, tagged with the data
 * type the source was created for.
 */
public interface HttpListener {
    /**
     * Called when a request is redirected.
     *
     * @param type The data type of the request.
     * @param responseCode The current HTTP response code.
     * @param currentUrl The current url that was called and is about to be redirected.
     * @param nextUrl The URL about to call.
     */
    void onRedirect(int type, int responseCode, @NonNull URL currentUrl, @NonNull URL nextUrl);
}
