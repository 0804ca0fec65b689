/*
 * Turns date strings such as "Tue, 05 Mar 2024 10:15:30 GMT" into epoch milliseconds through one
 * shared formatter that callers lock on.
 */
package com.branovex.android.utils;

import com.google.android.exoplayer2.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    public static long parseDate(String dateString) {
        try {
            // SimpleDateFormat keeps parse state in the instance, so every user of this public
            // formatter must lock on it.
            synchronized (dateFormat) {
                return dateFormat.parse(dateString).getTime();
            }
        } catch (Exception e) {
            Log.w("DateUtils", "Could not parse origin Date: " + e);
            // Any failure, whether a malformed or a null string, gives -1 instead of an exception.
            return -1;
        }
    }
}
