// Stand-in part of ExoPlayer's adaptive media sources (the modified ExoPlayer 2.x the tree is
// written against): loads and parses a manifest on a thread of its own, then gives the timeline
// and periods whose track groups the manifest lists; a manifest that names a refresh interval (a
// live one) is loaded again after it, each load giving a new timeline. A player engine's media
// loading is not rebuilt: the periods load no samples, but report the selected format of each of
// their track groups as the downstream format once a selection brings it in.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.io.InputStream;

public abstract class ManifestMediaSource<M> extends BaseMediaSource {

  private final Uri uri;
  private final DataSource.Factory dataSourceFactory;
  @Nullable private volatile IOException loadError;
  @Nullable private M manifest;
  @Nullable private Handler handler;
  @Nullable private DataSource dataSource;
  private final Runnable reload = this::load;

  protected ManifestMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
  }

  protected abstract M parse(Uri uri, InputStream input) throws IOException;

  protected abstract Timeline createTimeline(M manifest);

  protected abstract TrackGroupArray getTrackGroups(M manifest);

  /** After how many ms the manifest is loaded again, or C.TIME_UNSET for never. */
  protected long getRefreshIntervalMs(M manifest) {
    return C.TIME_UNSET;
  }

  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    dataSource = dataSourceFactory.createDataSource();
    if (mediaTransferListener != null) {
      dataSource.addTransferListener(mediaTransferListener);
    }
    load();
  }

  private void load() {
    Handler handler = this.handler;
    DataSource dataSource = this.dataSource;
    new Thread(() -> {
      try (DataSourceInputStream input = new DataSourceInputStream(dataSource, new DataSpec(uri))) {
        input.open();
        Uri loadedUri = dataSource.getUri();
        M parsed = parse(loadedUri != null ? loadedUri : uri, input);
        handler.post(() -> {
          if (this.handler != handler) {
            return; // released meanwhile
          }
          manifest = parsed;
          refreshSourceInfo(createTimeline(parsed));
          long refreshIntervalMs = getRefreshIntervalMs(parsed);
          if (refreshIntervalMs != C.TIME_UNSET) {
            handler.postDelayed(reload, refreshIntervalMs);
          }
        });
      } catch (IOException e) {
        loadError = e;
      }
    }, "ManifestLoader").start();
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    if (loadError != null) {
      throw loadError;
    }
  }

  @Override
  protected void releaseSourceInternal() {
    if (handler != null) {
      handler.removeCallbacks(reload);
    }
    handler = null;
    manifest = null;
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    TrackGroupArray trackGroups = getTrackGroups(manifest);
    MediaSourceEventListener.EventDispatcher eventDispatcher = createEventDispatcher(id);
    return new MediaPeriod() {
      private final Format[] downstreamFormats = new Format[trackGroups.length];

      @Override
      public void prepare(Callback callback, long positionUs) {
        callback.onPrepared(this);
      }

      @Override
      public void maybeThrowPrepareError() {}

      @Override
      public TrackGroupArray getTrackGroups() {
        return trackGroups;
      }

      @Override
      public void selectTracks(TrackSelection[] selections, long positionUs) {
        for (TrackSelection selection : selections) {
          for (int i = 0; selection != null && i < trackGroups.length; i++) {
            Format format = selection.getSelectedFormat();
            if (trackGroups.get(i) == selection.getTrackGroup() && !format.equals(downstreamFormats[i])) {
              downstreamFormats[i] = format;
              eventDispatcher.downstreamFormatChanged(MimeTypes.getTrackType(format.sampleMimeType),
                  format, selection.getSelectionReason(), positionUs);
            }
          }
        }
      }

      @Override
      public long getBufferedPositionUs() {
        return startPositionUs;
      }
    };
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {}

  @Nullable
  @Override
  public Object getTag() {
    return null;
  }
}
