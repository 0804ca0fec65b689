package com.branovex.utils;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * File path helpers for offline copies of remote resources.
 */
public class FileHelper {

    /**
     * The path of the URI, which an offline copy keeps below its offline path; empty without one.
     */
    @NonNull
    public static String getRelativePath(@NonNull Uri uri) {
        final String path = uri.getPath();
        return path != null ? path : "";
    }
}
