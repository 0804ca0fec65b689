/*
 * Converts nanosecond, second or microsecond counts to milliseconds through TimeUnit.
 */
package com.branovex.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * TimeUnit truncates toward zero, so 1,999,999 ns gives 1 ms.
     */
    public static long nanosToMillis(long nano) {
        return TimeUnit.MILLISECONDS.convert(nano, TimeUnit.NANOSECONDS);
    }

    /**
     * Saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
     */
    public static long secondsToMillis(long seconds) {
        return TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS);
    }

    public static long microsToMillis(long micro) {
        return TimeUnit.MILLISECONDS.convert(micro, TimeUnit.MICROSECONDS);
    }
}
