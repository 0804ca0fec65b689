// Stand-in for ExoPlayer's source.hls.HlsManifest (the modified ExoPlayer 2.x the tree is written
// against): the manifest an HLS source gives: its master playlist, and the start (epoch ms), the
// duration (us) its segments span so far, the target duration (ms) and the end tag of a media
// playlist given directly (C.TIME_UNSET where it gives none).
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;

public final class HlsManifest {

  public final HlsMasterPlaylist masterPlaylist;

  public final long startTimeMs;
  public final long durationUs;
  public final long targetDurationMs;
  public final boolean hasEndTag;

  public HlsManifest(HlsMasterPlaylist masterPlaylist, long startTimeMs, long durationUs,
      long targetDurationMs, boolean hasEndTag) {
    this.masterPlaylist = masterPlaylist;
    this.startTimeMs = startTimeMs;
    this.durationUs = durationUs;
    this.targetDurationMs = targetDurationMs;
    this.hasEndTag = hasEndTag;
  }
}
