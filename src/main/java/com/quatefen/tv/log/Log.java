/*
 * Static callback helpers: the error one logs the throwable through Timber with the message
 * "onError", and the other two do nothing.
 */
package com.quatefen.tv.log;

import timber.log.Timber;

public final class Log {

    private Log() {
    }


    public static void onErrorWithTimber(Throwable e) {
        Timber.e(e, "onError");
    }

    public static void onNextWithTimber(Object t) {
    }

    public static void onCompletedWithTimber() {
    }
}
