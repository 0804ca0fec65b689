// Stand-in for ExoPlayer's source.smoothstreaming.manifest.SsManifest (the modified ExoPlayer 2.x
// the tree is written against): a SmoothStreaming manifest's stream elements. No source in the
// tree plays SmoothStreaming, so nothing makes one; the track selector only tests for it.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;

public final class SsManifest {

  /** A stream element: its chunks' URLs built from a template. */
  public static final class StreamElement {

    private final String baseUri;
    private final String chunkTemplate;
    private final int[] bitrates;
    private final long[] chunkStartTimes;

    public StreamElement(String baseUri, String chunkTemplate, int[] bitrates, long[] chunkStartTimes) {
      this.baseUri = baseUri;
      this.chunkTemplate = chunkTemplate;
      this.bitrates = bitrates;
      this.chunkStartTimes = chunkStartTimes;
    }

    public Uri buildRequestUri(int track, int chunkIndex) {
      String path = chunkTemplate.replace("{bitrate}", Integer.toString(bitrates[track]))
          .replace("{Bitrate}", Integer.toString(bitrates[track]))
          .replace("{start time}", Long.toString(chunkStartTimes[chunkIndex]))
          .replace("{start_time}", Long.toString(chunkStartTimes[chunkIndex]));
      return Uri.parse(baseUri).buildUpon().appendEncodedPath(path).build();
    }
  }

  public final StreamElement[] streamElements;

  public SsManifest(StreamElement[] streamElements) {
    this.streamElements = streamElements;
  }
}
