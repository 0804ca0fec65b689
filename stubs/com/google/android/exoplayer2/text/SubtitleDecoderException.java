// Stand-in for ExoPlayer's text.SubtitleDecoderException (the modified ExoPlayer 2.x the tree is
// written against): thrown when subtitle data cannot be decoded.
package com.google.android.exoplayer2.text;

public class SubtitleDecoderException extends Exception {

  public SubtitleDecoderException(String message) {
    super(message);
  }

  public SubtitleDecoderException(String message, Throwable cause) {
    super(message, cause);
  }
}
