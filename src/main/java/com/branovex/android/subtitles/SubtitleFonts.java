/*
 * Builds a static table from caption font names to small integer font ids once, when the class
 * loads, so callers can look up a font by name.
 */
package com.branovex.android.subtitles;

import android.graphics.Typeface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public final class SubtitleFonts {
    /**
     * Keys are lowercase with no spaces or hyphens, and HashMap lookup is case-sensitive, so
     * callers must normalize names first; several names share one id, e.g. "monospace" and
     * "monospacedsansserif" both give 2.
     */
    public static final Map<String, Integer> fontIdsByName;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SubtitleFont {

    }

    static {
        Typeface[] fonts = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.MONOSPACE, Typeface.SERIF};
        new HashMap<>();
        fontIdsByName = new HashMap<>();
        new HashMap<>();

        fontIdsByName.put("default", 0);
        fontIdsByName.put("monospace", 2);
        fontIdsByName.put("sansserif", 1);
        fontIdsByName.put("serif", 3);
        fontIdsByName.put("monospacesansserif", 2);
        fontIdsByName.put("monospacedsansserif", 2);
        fontIdsByName.put("monospaceserif", 4);
        fontIdsByName.put("monospacedserif", 4);
        fontIdsByName.put("proportionalsansserif", 1);
        fontIdsByName.put("proportionalserif", 3);
        fontIdsByName.put("cursive", 6);
        fontIdsByName.put("casual", 5);
        fontIdsByName.put("smallcapitals", 7);
    }

}
