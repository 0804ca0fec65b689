/*
 * Holds two lookup tables keyed by codec string, filled once when the class loads. codecNames maps
 * audio and H.264 codec strings to display names, and mimeTypes maps only the ten audio strings to
 * MIME types. getDisplayName reads codecNames and falls back to its input. Both maps are public
 * mutable HashMaps, so a put from any caller changes later lookups.
 */
package com.branovex.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class Codecs {
    /**
     * Keys must match exactly, case included.
     */
    public static final Map<String, String> codecNames = new HashMap<>();

    public static final Map<String, String> mimeTypes = new HashMap<>();

    static {
        // sets that are built but never stored
        new TreeSet<>();
        new TreeSet<>();

        // Audio entries; each of these ten keys also appears in mimeTypes below.
        codecNames.put("mp4a.40.2", "AAC");
        codecNames.put("mp4a.40.5", "HE-AAC");
        codecNames.put("mp4a.40.29", "HE-AACv2");
        codecNames.put("ec-3", "Dolby Enhanced AC-3");
        codecNames.put("ac-3", "AC-3");
        codecNames.put("mlpa", "Dolby TrueHD");
        codecNames.put("dtsc", "DTS Digital Surround");
        codecNames.put("dtsh", "DTS-HD Master Audio");
        codecNames.put("dtse", "DTS Express");
        codecNames.put("dtsl", "DTS-HD Lossless");

        // The X and Y inside these keys are kept as written, so only a string containing those
        // same letters finds an entry.
        codecNames.put("avc1.42X00B", "H.264 Constrained Baseline 1.1");
        codecNames.put("avc1.42X00C", "H.264 Constrained Baseline 1.2");
        codecNames.put("avc1.42X00D", "H.264 Constrained Baseline 1.3");
        codecNames.put("avc1.42X014", "H.264 Constrained Baseline 2.0");
        codecNames.put("avc1.42X015", "H.264 Constrained Baseline 2.1");
        codecNames.put("avc1.42X016", "H.264 Constrained Baseline 2.2");
        codecNames.put("avc1.42X01E", "H.264 Constrained Baseline 3.0");

        codecNames.put("avc1.4DY00B", "H.264 Progressive Main 1.1");
        codecNames.put("avc1.4DY00C", "H.264 Progressive Main 1.2");
        codecNames.put("avc1.4DY00D", "H.264 Progressive Main 1.3");
        codecNames.put("avc1.4DY014", "H.264 Progressive Main 2.0");
        codecNames.put("avc1.4DY015", "H.264 Progressive Main 2.1");
        codecNames.put("avc1.4DY016", "H.264 Progressive Main 2.2");
        codecNames.put("avc1.4DY01E", "H.264 Progressive Main 3.0");

        codecNames.put("avc1.64Y00B", "H.264 Progressive High 1.1");
        codecNames.put("avc1.64Y00C", "H.264 Progressive High 1.2");
        codecNames.put("avc1.64Y00D", "H.264 Progressive High 1.3");
        codecNames.put("avc1.64Y014", "H.264 Progressive High 2.0");
        codecNames.put("avc1.64Y015", "H.264 Progressive High 2.1");
        codecNames.put("avc1.64Y016", "H.264 Progressive High 2.2");
        codecNames.put("avc1.64Y01E", "H.264 Progressive High 3.0");
        codecNames.put("avc1.64Y01F", "H.264 Progressive High 3.1");
        codecNames.put("avc1.64Y028", "H.264 Progressive High 4.0");

        // No avc1 key is added here, so mimeTypes.get returns null for each of them.
        mimeTypes.put("mp4a.40.2", "audio/mp4a-latm");
        mimeTypes.put("mp4a.40.5", "audio/mp4a-latm");
        mimeTypes.put("mp4a.40.29", "audio/mp4a-latm");
        mimeTypes.put("ec-3", "audio/eac3");
        mimeTypes.put("ac-3", "audio/ac3");
        mimeTypes.put("mlpa", "audio/true-hd");
        mimeTypes.put("dtsc", "audio/vnd.dts");
        mimeTypes.put("dtsh", "audio/vnd.dts.hd");
        mimeTypes.put("dtse", "audio/vnd.dts");
        mimeTypes.put("dtsl", "audio/vnd.dts.hd");

    }

    /**
     * "ec-3" gives "Dolby Enhanced AC-3", while an unlisted "hvc1" comes back as "hvc1"; null
     * returns null, because HashMap finds no null key.
     */
    public static String getDisplayName(String extendedCodec) {
        final String name = Codecs.codecNames.get(extendedCodec);
        if (name != null) {
            return name;
        } else {
            return extendedCodec;
        }
    }

}
