// Stand-in for ExoPlayer's source.hls.HlsManifest (the modified ExoPlayer 2.x the tree is written
// against): the manifest an HLS source gives: its master playlist.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;

public final class HlsManifest {

  public final HlsMasterPlaylist masterPlaylist;

  public HlsManifest(HlsMasterPlaylist masterPlaylist) {
    this.masterPlaylist = masterPlaylist;
  }
}
