/*
 * A static logging front that fans every message out to registered Logger callbacks and then, if
 * the message passes a global threshold, to android.util.Log. Each convenience method calls log
 * with a fixed priority. log returns android.util.Log's result, or 0 when the message is filtered
 * out. Both level and loggers are public static fields that callers set directly.
 */
package com.branovex.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class Log {

    /**
     * Callbacks receive every message, including those below level.
     */
    public interface Logger {

        void onLog(final int level, @NonNull final String tag, @Nullable final String msg, @Nullable final Throwable t);
    }

    /**
     * Messages below this priority skip android.util.Log; VERBOSE, the lowest priority used here,
     * lets all of them through.
     */
    public static int level = android.util.Log.VERBOSE;
    /**
     * Null means no callbacks are called.
     */
    @Nullable
    public static List<Logger> loggers;

    public static int debug(final String tag, final String msg) {
        return Log.log(android.util.Log.DEBUG, tag, msg, null);
    }

    public static int debug(final String tag, final String msg, final Throwable t) {
        return Log.log(android.util.Log.DEBUG, tag, msg, t);
    }

    public static int error(final String tag, final String msg) {
        return Log.log(android.util.Log.ERROR, tag, msg, null);
    }

    public static int error(final String tag, final String msg, final Throwable t) {
        return Log.log(android.util.Log.ERROR, tag, msg, t);
    }

    public static int info(final String tag, final String msg) {
        return Log.log(android.util.Log.INFO, tag, msg, null);
    }

    public static int log(final int level, final String tag, final String msg, final Throwable t) {
        // Reading the field once into a local keeps the null check and the loop on the same list
        // even if the field is reassigned meanwhile.
        final List<Logger> loggers = Log.loggers;
        if (loggers != null) {
            for (final Logger logger : loggers) {
                logger.onLog(level, tag, msg, t);
            }
        }
        // The threshold applies only to the android.util.Log output, not to the callbacks above.
        if (level >= Log.level) {
            // With no throwable, the two-argument android methods are used. A priority other than
            // the five handled, such as ASSERT, matches no branch and falls through to return 0.
            if (t == null) {
                if (level == android.util.Log.VERBOSE) {
                    return android.util.Log.v(tag, msg);
                } else if (level == android.util.Log.DEBUG) {
                    return android.util.Log.d(tag, msg);
                } else if (level == android.util.Log.INFO) {
                    return android.util.Log.i(tag, msg);
                } else if (level == android.util.Log.WARN) {
                    return android.util.Log.w(tag, msg);
                } else if (level == android.util.Log.ERROR) {
                    return android.util.Log.e(tag, msg);
                }
            } else if (level == android.util.Log.VERBOSE) {
                return android.util.Log.v(tag, msg, t);
            } else if (level == android.util.Log.DEBUG) {
                return android.util.Log.d(tag, msg, t);
            } else if (level == android.util.Log.INFO) {
                return android.util.Log.i(tag, msg, t);
            } else if (level == android.util.Log.WARN) {
                return android.util.Log.w(tag, msg, t);
            } else if (level == android.util.Log.ERROR) {
                return android.util.Log.e(tag, msg, t);
            }
        }
        return 0;
    }

    public static int verbose(final String tag, final String msg) {
        return Log.log(android.util.Log.VERBOSE, tag, msg, null);
    }

    public static int warn(final String tag, final String msg) {
        return Log.log(android.util.Log.WARN, tag, msg, null);
    }

    public static int warn(final String tag, final String msg, final Throwable t) {
        return Log.log(android.util.Log.WARN, tag, msg, t);
    }
}
