// Stand-in for ExoPlayer's source.ExtractorMediaSource (the modified ExoPlayer 2.x the tree is
// written against): a progressive file (MP4, MP3, AAC, WebM). Its start is loaded to find that
// the file is there; no extractor reads its samples, so its duration and tracks are not known and
// the one period has no track groups.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ExtractorMediaSource {

  /** Makes progressive sources. */
  public static final class Factory implements MediaSourceFactory {

    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
      return new Source(uri, dataSourceFactory);
    }
  }

  private ExtractorMediaSource() {}

  private static final class Source extends ManifestMediaSource<Uri> {

    Source(Uri uri, DataSource.Factory dataSourceFactory) {
      super(uri, dataSourceFactory);
    }

    @Override
    protected Uri parse(Uri uri, InputStream input) throws IOException {
      input.read();
      return uri;
    }

    @Override
    protected Timeline createTimeline(Uri uri) {
      return new SinglePeriodTimeline(C.TIME_UNSET, true, false, false, null, null);
    }

    @Override
    protected TrackGroupArray getTrackGroups(Uri uri) {
      return new TrackGroupArray();
    }
  }
}
