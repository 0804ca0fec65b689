package com.branovex.utils;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StringUtils {

    /**
     * The delimiter goes only between elements; an empty collection gives "".
     */
    public static String join(Collection<String> strings, String delimiter) {
        StringBuilder sb = new StringBuilder();
        final int size = strings.size();
        int i = 0;
        for (String s : strings) {
            sb.append(s);
            i++;
            if (i < size) sb.append(delimiter);
        }
        return sb.toString();
    }

    /**
     * Formats Bitrate to a more human readable format
     *
     * @param bitrate bitrate in bits per second
     *
     * @return formated string 100 bps, 1.2 Kbps, 8.1 Mbps
     */
    public static String formatBitrate(int bitrate) {
        return formatBitsPerSecond(bitrate);
    }

    /**
     * Format as bits per second, using a 1000 base.
     *
     * @param bps bitrate in bits per second
     *
     * @return the formatted string
     */
    public static String formatBitsPerSecond(long bps) {
        // Base 1000 with one decimal and Locale.US, so the separator is always '.'. Example: 1500
        // gives "1.5 Kbps"; 999999 gives "1000.0 Kbps" because kb is still below 1000 before
        // rounding.
        if (bps < 1000) {
            return bps + " bps";
        }

        float kb = ((float) bps) / 1000f;
        if (kb < 1000) {
            return String.format(Locale.US, "%.1f Kbps", kb);
        }

        float mb = kb / 1000;
        return String.format(Locale.US, "%.1f Mbps", mb);

    }

    /**
     * Format as byte file size, using a 1024 base.
     *
     * @param numBytes the number of bytes to format
     *
     * @return the formatted string
     */
    public static String formatFileSize(final long numBytes) {
        // Units step at 1024 and the separator follows the default locale. Example: 1536 gives
        // "1.5 KB"; values below 1024, including negatives, are shown as bytes.
        DecimalFormat df = new DecimalFormat("#.##");
        if (numBytes >= 1024) {
            float kb = numBytes / 1024f;
            if (kb >= 1024 * 1024) { //GB
                float gb = kb / 1024 / 1024;
                return df.format(gb) + " GB";
            } else if (kb >= 1024) { //MB
                float mb = kb / 1024;
                return df.format(mb) + " MB";
            } else { // KB
                return df.format(kb) + " KB";
            }
        } else {
            return new DecimalFormat("#").format(numBytes) + " bytes";
        }
    }


    /**
     * Formats a duration given in any time unit as a timestamp of whole seconds.
     *
     * @param value the value of the time duration
     * @param unit  the time unit
     *
     * @return the formatted string
     */
    public static String formatDuration(long value, TimeUnit unit) {
        // The conversion truncates, e.g. 90500 ms gives 90 seconds and "01:30".
        return formatSeconds(TimeUnit.SECONDS.convert(value, unit), false);
    }

    /**
     * Formats a duration of seconds as a timestamp.
     *
     * @param seconds      the number of seconds
     * @param includeYears whether to always include the hours, even if they are zero.
     *
     * @return the formated String
     */
    public static String formatSeconds(long seconds, boolean includeYears) {
        // includeYears is passed on as includeHours.
        return formatTimestamp(seconds * 1000, includeYears, false);
    }

    /**
     * Formats milliseconds to a more human readable format
     *
     * @param milliseconds  the millisecond timestamp
     * @param includeHours  whether to always include the hours, even if they are zero.
     * @param includeMillis whether to append the milliseconds.
     *
     * @return formated string 02:20:30, 12:30
     */
    public static String formatTimestamp(long milliseconds, boolean includeHours, boolean includeMillis) {
        // Hours are not wrapped at 24, and the Formatter uses the default locale, so digits may
        // not be ASCII. Example: 3723456 ms with both flags set gives "01:02:03.456"; 125000 ms
        // with neither gives "02:05".
        StringBuilder r = new StringBuilder();
        Formatter f = new Formatter(r, Locale.getDefault());

        // We support the negation in the logic below.
        if (milliseconds < 0) {
            r.append("-");
            milliseconds = Math.abs(milliseconds);
        }
        long totalSeconds = milliseconds / 1000;
        long ms = milliseconds % 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (!includeMillis) {
            if (!includeHours && hours <= 0) {
                f.format("%02d:%02d", minutes, seconds);
            } else {
                f.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
        } else {
            if (!includeHours && hours <= 0) {
                f.format("%02d:%02d.%03d", minutes, seconds, ms);
            } else {
                f.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, ms);
            }
        }
        return r.toString();
    }

    /**
     * Formats a string according to given locale.
     *
     * @param locale locale to use.
     * @param fmt    format
     * @param args   format parameters.
     */
    @Nullable
    public static String formatLocalized(Locale locale, String fmt, Object... args) {
        // Tries the given locale, then the default; returns null only when both attempts throw,
        // such as on a format that doesn't fit the args.
        if (locale != null) {
            try {
                return String.format(locale, fmt, args);
            } catch (Exception e) {
                Log.warn("StringUtils", "Error formatting string with locale: " + locale.getDisplayName() + ", " + e.getMessage());
            }
        }
        locale = Locale.getDefault();
        if (locale != null) {
            try {
                return String.format(locale, fmt, args);
            } catch (Exception e) {
                Log.warn("StringUtils", "Error formatting string with locale: " + locale.getDisplayName() + ", " + e.getMessage());
            }
        }
        return null;
    }
}
