// Stand-in for ExoPlayer's source.hls.HlsMediaSource (the modified ExoPlayer 2.x the tree is
// written against): an HLS stream: the master playlist is loaded and read (see
// ManifestMediaSource); its variants are one video group, each subtitle rendition a group. Media
// playlists behind a master and segments are not loaded. A media playlist given directly places the
// window: its #EXT-X-PROGRAM-DATE-TIME gives the start and its segments' #EXTINF the duration, and
// the window is seekable within it. Until it has #EXT-X-ENDLIST it is live: the window is dynamic
// and the playlist is loaded again every target duration (#EXT-X-TARGETDURATION).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

public final class HlsMediaSource {

  /** Makes HLS sources. */
  public static final class Factory implements MediaSourceFactory {

    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    /** Whether the source may prepare from the playlists alone; the stand-in always does. */
    public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
      return this;
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
      return new Source(uri, dataSourceFactory);
    }
  }

  private HlsMediaSource() {}

  private static final class Source extends ManifestMediaSource<HlsManifest> {

    Source(Uri uri, DataSource.Factory dataSourceFactory) {
      super(uri, dataSourceFactory);
    }

    @Override
    protected HlsManifest parse(Uri uri, InputStream input) throws IOException {
      byte[] text = input.readAllBytes();
      long startTimeMs = C.TIME_UNSET;
      long targetDurationMs = C.TIME_UNSET;
      double seconds = 0;
      boolean ended = false;
      for (String line : new String(text, StandardCharsets.UTF_8).split("\n")) {
        line = line.trim();
        if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:") && startTimeMs == C.TIME_UNSET) {
          startTimeMs = OffsetDateTime.parse(line.substring(line.indexOf(':') + 1)).toInstant().toEpochMilli();
        } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
          targetDurationMs = Long.parseLong(line.substring(line.indexOf(':') + 1)) * 1000;
        } else if (line.startsWith("#EXTINF:")) {
          seconds += Double.parseDouble(line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(',')));
        } else if (line.equals("#EXT-X-ENDLIST")) {
          ended = true;
        }
      }
      return new HlsManifest(HlsMasterPlaylist.parse(uri, new ByteArrayInputStream(text)), startTimeMs,
          targetDurationMs == C.TIME_UNSET ? C.TIME_UNSET : (long) (seconds * 1_000_000), targetDurationMs, ended);
    }

    @Override
    protected Timeline createTimeline(HlsManifest manifest) {
      boolean seekable = manifest.durationUs != C.TIME_UNSET;
      return new SinglePeriodTimeline(manifest.startTimeMs, manifest.durationUs, 0, seekable,
          !manifest.hasEndTag, !manifest.hasEndTag, manifest, null);
    }

    @Override
    protected long getRefreshIntervalMs(HlsManifest manifest) {
      return manifest.hasEndTag ? C.TIME_UNSET : manifest.targetDurationMs;
    }

    @Override
    protected TrackGroupArray getTrackGroups(HlsManifest manifest) {
      List<TrackGroup> groups = new ArrayList<>();
      List<HlsMasterPlaylist.Rendition> variants = manifest.masterPlaylist.variants;
      if (!variants.isEmpty()) {
        Format[] formats = new Format[variants.size()];
        for (int i = 0; i < formats.length; i++) {
          formats[i] = variants.get(i).format;
        }
        groups.add(new TrackGroup(formats));
      }
      for (HlsMasterPlaylist.Rendition subtitle : manifest.masterPlaylist.subtitles) {
        groups.add(new TrackGroup(subtitle.format));
      }
      return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }
  }
}
