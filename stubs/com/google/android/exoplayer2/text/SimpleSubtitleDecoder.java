// Stand-in for ExoPlayer's text.SimpleSubtitleDecoder (the modified ExoPlayer 2.x the tree is
// written against): a named decoder of whole subtitle samples into a Subtitle.
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder implements SubtitleDecoder {

  private final String name;

  protected SimpleSubtitleDecoder(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }

  /** Decodes size bytes of data; reset is set after a seek or format change. */
  public abstract Subtitle decode(byte[] data, int size, boolean reset)
      throws SubtitleDecoderException;
}
