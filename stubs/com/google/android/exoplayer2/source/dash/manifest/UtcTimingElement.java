// Stand-in for ExoPlayer's source.dash.manifest.UtcTimingElement (the modified ExoPlayer 2.x the
// tree is written against): a DASH UTCTiming element.
package com.google.android.exoplayer2.source.dash.manifest;

public final class UtcTimingElement {

  public final String schemeIdUri;
  public final String value;

  public UtcTimingElement(String schemeIdUri, String value) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
  }
}
