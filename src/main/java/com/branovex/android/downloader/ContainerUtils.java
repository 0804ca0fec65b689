package com.branovex.android.downloader;

import android.net.Uri;
import android.util.Pair;

import com.branovex.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContainerUtils {

    /**
     * Splits the uri path into an existing container file and the path inside it,
     * or returns {@code null} if no part of the path exists.
     */
    public static Pair<String, String> resolveZipPath(Uri uri) {
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        List<String> filePath = new ArrayList<>();

        // Drops trailing segments until a path exists. A path /sdcard/a.zip/dash/x.mpd yields
        // /sdcard/a.zip and dash/x.mpd.
        for (int i = segments.size() - 1; i >= 0; i--) {
            // Any existing file or directory matches, and the longest existing prefix wins.
            File f = new File("/", StringUtils.join(segments, "/"));
            if (f.exists()) {
                return new Pair<>(f.getAbsolutePath(), StringUtils.join(filePath, "/"));
            } else {
                String s = segments.remove(i);
                filePath.add(0, s);
            }
        }
        return null;
    }
}
