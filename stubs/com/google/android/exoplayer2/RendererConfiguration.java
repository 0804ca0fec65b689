// Stand-in for ExoPlayer's RendererConfiguration (the modified ExoPlayer 2.x the tree is written
// against): how a renderer is set up, with the audio session of tunneled playback.
package com.google.android.exoplayer2;

public final class RendererConfiguration {

  public static final RendererConfiguration DEFAULT = new RendererConfiguration(C.AUDIO_SESSION_ID_UNSET);

  public final int tunnelingAudioSessionId;

  public RendererConfiguration(int tunnelingAudioSessionId) {
    this.tunnelingAudioSessionId = tunnelingAudioSessionId;
  }
}
