// Stand-in for ExoPlayer's ParserException (the modified ExoPlayer 2.x the tree is written
// against): thrown when media data cannot be parsed.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {

  public ParserException(Throwable cause) {
    super(cause);
  }

  public ParserException(String message) {
    super(message);
  }
}
