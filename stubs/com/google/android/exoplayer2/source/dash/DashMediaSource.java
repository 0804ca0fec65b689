// Stand-in for ExoPlayer's source.dash.DashMediaSource (the modified ExoPlayer 2.x the tree is
// written against): a DASH stream: the MPD is loaded and parsed (see ManifestMediaSource), the
// timeline is the presentation (live when the MPD is dynamic), the track groups are the first
// period's adaptation sets. It loads no segments and opens no DRM sessions.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class DashMediaSource {

  /** Makes DASH sources. */
  public static final class Factory implements MediaSourceFactory {

    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    /** Takes the DRM session manager of the protected streams (no sessions are opened here). */
    public Factory setDrmSessionManager(@Nullable DrmSessionManager<?> drmSessionManager) {
      return this;
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
      return new Source(uri, dataSourceFactory);
    }
  }

  private DashMediaSource() {}

  private static final class Source extends ManifestMediaSource<DashManifest> {

    Source(Uri uri, DataSource.Factory dataSourceFactory) {
      super(uri, dataSourceFactory);
    }

    @Override
    protected DashManifest parse(Uri uri, InputStream input) throws IOException {
      return new DashManifestParser().parse(uri, input);
    }

    @Override
    protected Timeline createTimeline(DashManifest manifest) {
      long presentationStartTimeMs = manifest.availabilityStartTimeMs == C.TIME_UNSET
          ? C.TIME_UNSET : manifest.availabilityStartTimeMs + manifest.getPeriod(0).startMs;
      long durationUs = manifest.durationMs == C.TIME_UNSET ? C.TIME_UNSET : manifest.durationMs * 1000;
      return new SinglePeriodTimeline(presentationStartTimeMs, durationUs, 0, !manifest.dynamic
          || manifest.timeShiftBufferDepthMs != C.TIME_UNSET, manifest.dynamic, manifest.dynamic,
          manifest, null);
    }

    @Override
    protected TrackGroupArray getTrackGroups(DashManifest manifest) {
      Period period = manifest.getPeriod(0);
      TrackGroup[] groups = new TrackGroup[period.adaptationSets.size()];
      for (int i = 0; i < groups.length; i++) {
        AdaptationSet set = period.adaptationSets.get(i);
        Format[] formats = new Format[set.representations.size()];
        for (int j = 0; j < formats.length; j++) {
          formats[j] = set.representations.get(j).format;
        }
        groups[i] = new TrackGroup(set.id == AdaptationSet.ID_UNSET ? null : String.valueOf(set.id), formats);
      }
      return new TrackGroupArray(groups);
    }
  }
}
