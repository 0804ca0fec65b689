// Stand-in for ExoPlayer's text.webvtt.WebvttParserUtil (the modified ExoPlayer 2.x the tree is
// written against): reads a WebVTT timestamp ([hh:]mm:ss.ttt) into microseconds.
package com.google.android.exoplayer2.text.webvtt;

public final class WebvttParserUtil {

  private WebvttParserUtil() {}

  public static long parseTimestampUs(String timestamp) throws NumberFormatException {
    long value = 0;
    String[] parts = timestamp.split("\\.", 2);
    for (String group : parts[0].split(":")) {
      value = value * 60 + Long.parseLong(group);
    }
    value *= 1000;
    if (parts.length == 2) {
      value += Long.parseLong(parts[1]);
    }
    return value * 1000;
  }
}
