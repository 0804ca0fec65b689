/*
 * Builds a Locale from a tag such as "ger-DE", first mapping three-letter bibliographic language
 * codes to their terminology forms, so "ger-DE" becomes Locale("deu", "DE").
 */
package com.branovex.utils;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LanguageUtils {

    public static Locale toLocale(String language) {
        if (language == null) {
            return null;
        }

        // An empty string still yields one empty segment and so an empty-language Locale.
        final String[] segments = language.split("-");
        String code = segments[0];
        code = toTerminologyCode(code);

        // Only a two-part tag keeps its second part as the region; a tag with three or more parts,
        // such as "zh-Hant-TW", gives a language-only Locale.
        if (segments.length == 2) {
            final String region = segments[1];
            return new Locale(code, region);
        } else {
            return new Locale(code);
        }
    }

    @NonNull
    public static String toTerminologyCode(@NonNull String code) {
        // Codes of two letters or fewer pass through unchanged, for example "de".
        if (code.length() <= 2) {
            return code;
        }
        // Matching is case-sensitive: "GER" is not mapped and comes back as given.
        switch (code) {
            case "alb":
                return "sqi";
            case "arm":
                return "hye";
            case "baq":
                return "eus";
            case "bur":
                return "mya";
            case "chi":
                return "zho";
            case "cze":
                return "ces";
            case "dut":
                return "nld";
            case "fre":
                return "fra";
            case "geo":
                return "kat";
            case "ger":
                return "deu";
            case "gre":
                return "ell";
            case "ice":
                return "isl";
            case "mac":
                return "mkd";
            case "mao":
                return "mri";
            case "may":
                return "msa";
            case "per":
                return "fas";
            case "rum":
                return "ron";
            case "slo":
                return "slk";
            case "tib":
                return "bod";
            case "wel":
                return "cym";
            default:
                return code;
        }
    }
}
