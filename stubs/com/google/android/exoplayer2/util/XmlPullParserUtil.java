// Stand-in for ExoPlayer's util.XmlPullParserUtil (the modified ExoPlayer 2.x the tree is written
// against): start/end tag tests and attribute look-ups on a pull parser, with or without the
// namespace prefix.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlPullParserUtil {

  private XmlPullParserUtil() {}

  public static boolean isStartTag(XmlPullParser xpp, String name) throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.START_TAG && name.equals(xpp.getName());
  }

  public static boolean isEndTag(XmlPullParser xpp, String name) throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.END_TAG && name.equals(xpp.getName());
  }

  /** Whether the parser is at a start tag whose name without its prefix is the given one. */
  public static boolean isStartTagIgnorePrefix(XmlPullParser xpp, String name)
      throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.START_TAG
        && stripPrefix(xpp.getName()).equals(name);
  }

  /** The value of the attribute whose name without its prefix is the given one, or null. */
  @Nullable
  public static String getAttributeValueIgnorePrefix(XmlPullParser xpp, String attributeName) {
    for (int i = 0; i < xpp.getAttributeCount(); i++) {
      if (stripPrefix(xpp.getAttributeName(i)).equals(attributeName)) {
        return xpp.getAttributeValue(i);
      }
    }
    return null;
  }

  private static String stripPrefix(String name) {
    int colon = name.indexOf(':');
    return colon == -1 ? name : name.substring(colon + 1);
  }
}
