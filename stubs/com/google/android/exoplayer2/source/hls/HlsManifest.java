// Stand-in for ExoPlayer's source.hls.HlsManifest (the modified ExoPlayer 2.x the tree is written
// against): the manifest an HLS source gives: its master playlist, and the start (epoch ms) and
// duration (us) of a media playlist given directly (C.TIME_UNSET where it gives none).
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;

public final class HlsManifest {

  public final HlsMasterPlaylist masterPlaylist;

  public final long startTimeMs;
  public final long durationUs;

  public HlsManifest(HlsMasterPlaylist masterPlaylist, long startTimeMs, long durationUs) {
    this.masterPlaylist = masterPlaylist;
    this.startTimeMs = startTimeMs;
    this.durationUs = durationUs;
  }
}
