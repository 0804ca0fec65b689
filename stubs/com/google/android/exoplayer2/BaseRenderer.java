// Stand-in for ExoPlayer's BaseRenderer (the modified ExoPlayer 2.x the tree is written against):
// the base of the renderers, holding the track type it renders. The fork's RendererStreamException
// tells which track type's stream failed.
package com.google.android.exoplayer2;

public abstract class BaseRenderer {

  private final int trackType;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
  }

  public final int getTrackType() {
    return trackType;
  }

  /** An error of a renderer's sample stream, with the track type of that renderer. */
  public static final class RendererStreamException extends Exception {

    public final int trackType;

    public RendererStreamException(int trackType, Throwable cause) {
      super(cause);
      this.trackType = trackType;
    }
  }
}
