// Stand-in for ExoPlayer's util.Util (the modified ExoPlayer 2.x the tree is written against):
// the pure helpers the tree calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private static HashMap<String, String> languageTagsByIso3;

  private Util() {}

  @Nullable
  public static String toLowerInvariant(@Nullable String text) {
    return text == null ? null : text.toLowerCase(Locale.US);
  }

  /**
   * Lower-cases a language tag, with '-' between its parts, and replaces a three-letter ISO 639-2
   * main language by its two-letter ISO 639-1 code where one exists ("ger-AT" gives "de-at").
   */
  @Nullable
  public static synchronized String normalizeLanguageCode(@Nullable String language) {
    if (language == null) {
      return null;
    }
    String tag = toLowerInvariant(language.replace('_', '-'));
    if (languageTagsByIso3 == null) {
      languageTagsByIso3 = new HashMap<>();
      for (String iso2 : Locale.getISOLanguages()) {
        languageTagsByIso3.put(new Locale(iso2).getISO3Language(), iso2);
      }
      // Bibliographic ISO 639-2 codes that differ from the terminology codes Locale gives.
      String[] bibliographic = {"alb", "sq", "arm", "hy", "baq", "eu", "bur", "my", "chi", "zh",
          "cze", "cs", "dut", "nl", "fre", "fr", "geo", "ka", "ger", "de", "gre", "el", "ice", "is",
          "mac", "mk", "mao", "mi", "may", "ms", "per", "fa", "rum", "ro", "slo", "sk", "tib", "bo",
          "wel", "cy"};
      for (int i = 0; i < bibliographic.length; i += 2) {
        languageTagsByIso3.put(bibliographic[i], bibliographic[i + 1]);
      }
    }
    int dash = tag.indexOf('-');
    String main = dash == -1 ? tag : tag.substring(0, dash);
    String iso2 = main.length() == 3 ? languageTagsByIso3.get(main) : null;
    return iso2 == null ? tag : iso2 + tag.substring(main.length());
  }

  public static int[] toArray(List<Integer> list) {
    int[] array = new int[list.size()];
    for (int i = 0; i < array.length; i++) {
      array[i] = list.get(i);
    }
    return array;
  }

  /** The media duration played out in playoutDuration at the given speed. */
  public static long getMediaDurationForPlayoutDuration(long playoutDuration, float speed) {
    return speed == 1f ? playoutDuration : Math.round((double) playoutDuration * speed);
  }

  /** The size of the default display in pixels. */
  public static Point getPhysicalDisplaySize(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new Point(metrics.widthPixels, metrics.heightPixels);
  }

  /** The stream type a file name or URL ends in: DASH, Smooth Streaming, HLS, or other. */
  public static int inferContentType(String fileName) {
    fileName = toLowerInvariant(fileName);
    if (fileName.endsWith(".mpd")) {
      return C.TYPE_DASH;
    } else if (fileName.endsWith(".m3u8")) {
      return C.TYPE_HLS;
    } else if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
      return C.TYPE_SS;
    } else {
      return C.TYPE_OTHER;
    }
  }

  /** Whether both are null or equal. */
  public static boolean areEqual(@Nullable Object o1, @Nullable Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  /** Whether the URI names a local file: no scheme, or file. */
  public static boolean isLocalFileUri(Uri uri) {
    String scheme = uri.getScheme();
    return TextUtils.isEmpty(scheme) || "file".equals(scheme);
  }

  /** Casts a nullable reference to a non-null type; no check is made. */
  @SuppressWarnings("nullness")
  public static <T> T castNonNull(T value) {
    return value;
  }

  /** The looper of the calling thread, or the main looper where it has none. */
  public static Looper getLooper() {
    Looper looper = Looper.myLooper();
    return looper != null ? looper : Looper.getMainLooper();
  }

  /** The user agent "appName/versionName (Linux;Android release) ExoPlayerLib/2.11.7". */
  public static String getUserAgent(Context context, String applicationName) {
    String versionName;
    try {
      versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      versionName = "?";
    }
    return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
        + ") ExoPlayerLib/2.11.7";
  }

  /** An executor of one thread of the given name. */
  public static ExecutorService newSingleThreadExecutor(String threadName) {
    return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, threadName));
  }
}
