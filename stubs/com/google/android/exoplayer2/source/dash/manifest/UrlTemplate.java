// Stand-in for ExoPlayer's source.dash.manifest.UrlTemplate (the modified ExoPlayer 2.x the tree
// is written against): a DASH SegmentTemplate URL with $RepresentationID$, $Number$, $Bandwidth$
// and $Time$ (with an optional %0Nd width) filled in.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlTemplate {

  private static final Pattern IDENTIFIER = Pattern.compile("\\$(RepresentationID|Number|Bandwidth|Time)(%0\\d+d)?\\$|\\$\\$");

  private final String template;

  private UrlTemplate(String template) {
    this.template = template;
  }

  public static UrlTemplate compile(String template) {
    return new UrlTemplate(template);
  }

  public String buildUri(String representationId, long segmentNumber, int bandwidth, long time) {
    Matcher matcher = IDENTIFIER.matcher(template);
    StringBuffer out = new StringBuffer();
    while (matcher.find()) {
      String name = matcher.group(1);
      String format = matcher.group(2) == null ? "%d" : matcher.group(2);
      String value;
      if (name == null) {
        value = "$";
      } else if (name.equals("RepresentationID")) {
        value = representationId;
      } else if (name.equals("Number")) {
        value = String.format(Locale.US, format, segmentNumber);
      } else if (name.equals("Bandwidth")) {
        value = String.format(Locale.US, format, bandwidth);
      } else {
        value = String.format(Locale.US, format, time);
      }
      matcher.appendReplacement(out, Matcher.quoteReplacement(value));
    }
    matcher.appendTail(out);
    return out.toString();
  }
}
