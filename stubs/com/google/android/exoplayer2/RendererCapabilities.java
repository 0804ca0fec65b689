// Stand-in for ExoPlayer's RendererCapabilities (the modified ExoPlayer 2.x the tree is written
// against): what a renderer can play, asked by the track selector.
package com.google.android.exoplayer2;

public interface RendererCapabilities {

  int FORMAT_HANDLED = 4;
  int FORMAT_EXCEEDS_CAPABILITIES = 3;
  int FORMAT_UNSUPPORTED_SUBTYPE = 1;
  int FORMAT_UNSUPPORTED_TYPE = 0;

  int getTrackType();

  /** The support for a format: FORMAT_HANDLED in the low bits when the renderer plays it. */
  int supportsFormat(Format format) throws ExoPlaybackException;
}
