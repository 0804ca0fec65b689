// Stand-in for ExoPlayer's upstream.DefaultBandwidthMeter (the modified ExoPlayer 2.x the tree is
// written against): estimates the bandwidth as the median of the weighted samples of the network
// transfers it is told of (one sample per 2 s or 512 KiB), starting from an initial estimate.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.android.exoplayer2.util.SlidingPercentile;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

  public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;
  public static final int DEFAULT_SLIDING_WINDOW_MAX_WEIGHT = 2000;

  private static final int ELAPSED_MILLIS_FOR_ESTIMATE = 2000;
  private static final int BYTES_TRANSFERRED_FOR_ESTIMATE = 512 * 1024;

  /** Builds a meter. */
  public static final class Builder {

    private long initialBitrateEstimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;
    private int slidingWindowMaxWeight = DEFAULT_SLIDING_WINDOW_MAX_WEIGHT;

    /**
     * The context is ignored in this stub, so the initial estimate stays fixed unless it is set;
     * ExoPlayer's builder uses the context to pick the initial estimate by country and network
     * type.
     */
    public Builder(@Nullable Context context) {}

    public Builder setInitialBitrateEstimate(long initialBitrateEstimate) {
      this.initialBitrateEstimate = initialBitrateEstimate;
      return this;
    }

    public Builder setSlidingWindowMaxWeight(int slidingWindowMaxWeight) {
      this.slidingWindowMaxWeight = slidingWindowMaxWeight;
      return this;
    }

    public DefaultBandwidthMeter build() {
      return new DefaultBandwidthMeter(initialBitrateEstimate, slidingWindowMaxWeight);
    }
  }

  private final EventDispatcher<EventListener> eventDispatcher = new EventDispatcher<>();
  private final SlidingPercentile slidingPercentile;
  /**
   * The clock is fixed to the system clock here, while ExoPlayer's builder lets a clock be set.
   */
  private final Clock clock = Clock.DEFAULT;

  private int streamCount;
  private long sampleStartTimeMs;
  private long sampleBytesTransferred;
  private long totalElapsedTimeMs;
  private long totalBytesTransferred;
  private long bitrateEstimate;

  private DefaultBandwidthMeter(long initialBitrateEstimate, int maxWeight) {
    slidingPercentile = new SlidingPercentile(maxWeight);
    bitrateEstimate = initialBitrateEstimate;
  }

  @Override
  public synchronized long getBitrateEstimate() {
    return bitrateEstimate;
  }

  @Override
  public TransferListener getTransferListener() {
    return this;
  }

  @Override
  public void addEventListener(Handler eventHandler, EventListener eventListener) {
    eventDispatcher.addListener(eventHandler, eventListener);
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    eventDispatcher.removeListener(eventListener);
  }

  @Override
  public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {}

  @Override
  public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    if (!isNetwork) {
      return;
    }
    if (streamCount == 0) {
      sampleStartTimeMs = clock.elapsedRealtime();
    }
    streamCount++;
  }

  @Override
  public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec,
      boolean isNetwork, int bytesTransferred) {
    if (isNetwork) {
      sampleBytesTransferred += bytesTransferred;
    }
  }

  @Override
  public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    // An end with no started network transfer returns quietly in this stub, unlike ExoPlayer,
    // which fails a state check.
    if (!isNetwork || streamCount == 0) {
      return;
    }
    long nowMs = clock.elapsedRealtime();
    int sampleElapsedTimeMs = (int) (nowMs - sampleStartTimeMs);
    totalElapsedTimeMs += sampleElapsedTimeMs;
    totalBytesTransferred += sampleBytesTransferred;
    if (sampleElapsedTimeMs > 0) {
      float bitsPerSecond = (sampleBytesTransferred * 8000f) / sampleElapsedTimeMs;
      slidingPercentile.addSample((int) Math.sqrt(sampleBytesTransferred), bitsPerSecond);
      if (totalElapsedTimeMs >= ELAPSED_MILLIS_FOR_ESTIMATE
          || totalBytesTransferred >= BYTES_TRANSFERRED_FOR_ESTIMATE) {
        bitrateEstimate = (long) slidingPercentile.getPercentile(0.5f);
      }
      long bytes = sampleBytesTransferred;
      long estimate = bitrateEstimate;
      eventDispatcher.dispatch(listener -> listener.onBandwidthSample(sampleElapsedTimeMs, bytes, estimate));
    }
    if (--streamCount > 0) {
      sampleStartTimeMs = nowMs;
    }
    sampleBytesTransferred = 0;
  }
}
