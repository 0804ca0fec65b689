/*
 * Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel.persistentcookiejar, not
 * served by the registry): an OkHttp cookie jar whose cookies can all be dropped at once. The app
 * only receives one and calls clear().
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    void clear();
}
