// Stand-in part of ExoPlayer's adaptive media sources (the modified ExoPlayer 2.x the tree is
// written against): loads and parses a manifest on a thread of its own, then gives the timeline
// and periods whose track groups the manifest lists. A player engine's media loading is not
// rebuilt: the periods load no samples.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

public abstract class ManifestMediaSource<M> extends BaseMediaSource {

  private final Uri uri;
  private final DataSource.Factory dataSourceFactory;
  @Nullable private volatile IOException loadError;
  @Nullable private M manifest;

  protected ManifestMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
  }

  protected abstract M parse(Uri uri, InputStream input) throws IOException;

  protected abstract Timeline createTimeline(M manifest);

  protected abstract TrackGroupArray getTrackGroups(M manifest);

  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    DataSource dataSource = dataSourceFactory.createDataSource();
    if (mediaTransferListener != null) {
      dataSource.addTransferListener(mediaTransferListener);
    }
    new Thread(() -> {
      try (DataSourceInputStream input = new DataSourceInputStream(dataSource, new DataSpec(uri))) {
        input.open();
        Uri loadedUri = dataSource.getUri();
        M parsed = parse(loadedUri != null ? loadedUri : uri, input);
        handler.post(() -> {
          manifest = parsed;
          refreshSourceInfo(createTimeline(parsed));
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
    manifest = null;
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    TrackGroupArray trackGroups = getTrackGroups(manifest);
    return new MediaPeriod() {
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
