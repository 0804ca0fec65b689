/*
 * Measures network throughput for playback by joining two event streams. Load events from a player
 * controller's streaming listener register each chunk request in activeTransfers. The
 * TransferListener callbacks this meter receives from data sources then add byte counts to the
 * matching entry. Entries are matched by URI, position and length, so a transfer is measured only
 * if a load event registered it first. Each time a sample window closes, the bytes and elapsed
 * time go to the inherited estimator through recordSample, and handler-bound listeners are told of
 * the sample and the current estimate. The Builder packs the estimator settings into a
 * Configuration and passes the sampling thresholds directly to the constructor.
 */
package com.branovex.android.player;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.abr.gen.Configuration;
import com.branovex.abr.gen.DefaultBandwidthMeter;
import com.branovex.android.player.exceptions.DownloadException;
import com.branovex.utils.Disposable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

final public class BranovexBandwidthMeter extends DefaultBandwidthMeter
    implements BandwidthMeter, TransferListener, Disposable {


  public interface BandwidthSampleListener {

    /**
     * Called after each recorded sample with cumulative progress: the time since the transfer
     * started, the total bytes so far, and as third value the transfer's requested DataSpec
     * length.
     */
    void onSample(long duration, long bytes, long bandwidth);
  }

  /**
   * State of an ongoing transfer.
   */
  public static class TransferState {

    /**
     * uri, position and length together form the identity used by equals and hashCode, so a key
     * built from a DataSpec alone finds the entry registered by a load event for the same request.
     */
    public final Uri uri;
    public final long position;
    public final long length;

    /**
     * Elapsed-realtime start of the transfer; onTransferStart overwrites the value set at
     * registration once the network transfer opens.
     */
    public long startTimeMs;
    /**
     * Start of the current sample window; it moves to the current time whenever a sample is
     * recorded.
     */
    public long samplStartTimeMs;
    /**
     * Counts bytes over the whole transfer, while bytesSinceSample is cleared after each recorded
     * sample.
     */
    public long totalBytes;
    public long bytesSinceSample;

    /**
     * Copies only the DataSpec identity; dataType and trackType do not become part of the state,
     * so requests with the same DataSpec but different track types compare equal.
     */
    public TransferState(
        DataSpec dataSpec, int dataType, int trackType) {

      this.uri = dataSpec.uri;
      this.position = dataSpec.position;
      this.length = dataSpec.length;
    }

    /**
     * Lookup-key form used by the TransferListener callbacks, which have a DataSpec but no data or
     * track type.
     */
    public TransferState(
        DataSpec dataSpec) {

      this.uri = dataSpec.uri;
      this.position = dataSpec.position;
      this.length = dataSpec.length;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      TransferState that = (TransferState) o;

      return position == that.position
          && length == that.length
          && uri.equals(that.uri);

    }

    @Override
    public int hashCode() {
      // Truncates the long position and length to int; equal states still hash equally, and values
      // differing only in the high 32 bits merely collide.
      int result = 17;
      result = 31 * result + uri.hashCode();
      result = 31 * result + (int) position;
      result = 31 * result + (int) length;
      return result;
    }
  }

  /**
   * Settings can be set through the public fields or the setters; build() reads them once, so
   * later changes do not affect an already built meter.
   */
  @SuppressWarnings("CanBeFinal")
  public static final class Builder {

    /**
     * With these defaults a sample is cut after 3 MiB (3,145,728 bytes) or 1,500 ms, whichever
     * onBytesTransferred sees first.
     */
    public int sampleSizeBytes = 3 * 1024 * 1024;
    public int sampleIntervalMs = 1500;
    public int percentileWeight = 2000;
    public float percentile = 0.5f;
    public float alpha = 0.4f;
    public long minSampledBytes = 256 * 1024;
    public long defaultBitrateEstimate = 500000L;
    @Nullable public BandwidthSampleListener sampleListener;
    @Nullable public PlayerController playerController;
    public float estimateFraction = 1f;

    /**
     * Estimator settings travel as strings in a Configuration for the superclass, e.g. percentile
     * 0.5f becomes "0.5". Sample size, interval, listener and controller go to the constructor
     * instead.
     */
    public BranovexBandwidthMeter build() {
      Configuration conf = new Configuration();
      conf.set("percentileWeight", String.valueOf(percentileWeight));
      conf.set("percentile", String.valueOf(percentile));
      conf.set("alpha", String.valueOf(alpha));
      conf.set("minSampledBytes", String.valueOf(minSampledBytes));
      conf.set("defaultBitrateEstimate", String.valueOf(defaultBitrateEstimate));
      conf.set("estimateFraction", String.valueOf(estimateFraction));

      return new BranovexBandwidthMeter(conf, sampleSizeBytes,
          sampleIntervalMs,
          sampleListener, playerController);
    }

    public Builder setSampleSizeBytes(int sampleSizeBytes) {
      this.sampleSizeBytes = sampleSizeBytes;
      return this;
    }

    public Builder setDefaultBitrateEstimate(long defaultBitrateEstimate) {
      this.defaultBitrateEstimate = defaultBitrateEstimate;
      return this;
    }

    public Builder setSampleListener(
        @Nullable
            BandwidthSampleListener sampleListener) {
      this.sampleListener = sampleListener;
      return this;
    }

    public Builder setEstimateFraction(float estimateFraction) {
      this.estimateFraction = estimateFraction;
      return this;
    }

    public Builder setMinSampledBytes(long minSampledBytes) {
      this.minSampledBytes = minSampledBytes;
      return this;
    }

    public Builder setPercentile(float percentile) {
      this.percentile = percentile;
      return this;
    }

    public Builder setPercentileWeight(int percentileWeight) {
      this.percentileWeight = percentileWeight;
      return this;
    }

    public Builder setPlayerController(PlayerController controller) {
      this.playerController = controller;
      return this;
    }

    public Builder setSampleIntervalMs(int sampleIntervalMs) {
      this.sampleIntervalMs = sampleIntervalMs;
      return this;
    }
  }

  /**
   * Maps each state to itself so that a freshly built key with equal uri, position and length
   * retrieves the live, mutable entry. streamingEventListener fills and empties it, and dispose()
   * clears it.
   */
  public final Map<TransferState, TransferState>
      activeTransfers = new HashMap<>();

  /**
   * Decides which requests are measured. It receives load events after release() registers it with
   * the player controller and stops after dispose() removes it.
   */
  public StreamingEventListener streamingEventListener
      = new AbstractStreamingEventListener() {

    @Override
    public void onLoadStarted(@NonNull DataSpec dataSpec, int dataType,
        int trackType, int trackSelectionReason, @Nullable Format trackFormat,
        long mediaStartTimeMs,
        long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
        long bytesLoaded, int chunkIndex, int chunkCount) {
      // These start times are provisional; onTransferStart resets them when the network transfer
      // actually begins.
      TransferState state = new TransferState(dataSpec, dataType, trackType);
      state.startTimeMs = clock.elapsedRealtime();
      state.samplStartTimeMs = state.startTimeMs;
      // Putting an equal key replaces the previous value, so loading the same request again starts
      // it with fresh counters.
      activeTransfers.put(state, state);
    }

    @Override
    public void onLoadError(@NonNull DataSpec dataSpec, int dataType,
        int trackType, int trackSelectionReason, @Nullable Format trackFormat,
        long mediaStartTimeMs,
        long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
        int chunkIndex,
        int chunkCount, @Nullable DownloadException downloadException) {
      // Removal uses a new equal key; the counters on the removed entry are dropped.
      activeTransfers.remove(new TransferState(dataSpec, dataType, trackType));
    }

    @Override
    public void onLoadCompleted(@NonNull DataSpec dataSpec, int dataType,
        int trackType, int trackSelectionReason, @Nullable Format format,
        long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
        long bytesLoaded,
        int chunkIndex, int chunkCount) {
      activeTransfers.remove(new TransferState(dataSpec, dataType, trackType));
    }

    @Override
    public void onUpstreamDiscarded(@NonNull DataSpec mediaLoadData, int dataType,
        int trackType, int trackSelectionReason, @Nullable Format trackFormat,
        long mediaStartTimeMs, long mediaEndTimeMs, int chunkIndex, int chunkCount) {

      // Only transfers with track type 0 and data type 1 are tracked
      if (trackType != 0) {
        return;
      }

      if (dataType != 1) {
        return;
      }

      // Registers the request with fresh counters and timestamps, the same way onLoadStarted does.
      TransferState state = new TransferState(mediaLoadData, dataType, trackType);
      state.startTimeMs = clock.elapsedRealtime();
      state.samplStartTimeMs = state.startTimeMs;
      activeTransfers.put(state, state);
    }
  };
  @Nullable
  public final PlayerController playerController;
  /**
   * Delivers bandwidth-sample events to each listener added through addEventListener, on that
   * listener's handler.
   */
  public final EventDispatcher<EventListener> eventDispatcher;
  public final int sampleSizeBytes;
  public final int sampleIntervalMs;
  /**
   * Time source for every timestamp here; elapsedRealtime keeps durations unaffected by wall-clock
   * changes.
   */
  @NonNull public final Clock clock;
  @Nullable public final BandwidthSampleListener sampleListener;
  /**
   * Holds the start-to-end time of the most recent tracked network transfer that ended in onTransferEnd(); it
   * stays 0 until one has ended.
   */
  @NonNull
  public long transferDurationMs;

  public long getTransferDurationMs() {
    return transferDurationMs;
  }

  /**
   * Initializes a new instance which tracks transfer size and elapsed time per transfer. A
   * bandwidth sample is recorded each time {@code sampleIntervalMs} milliseconds have elapsed or
   * at least {@code sampleSizeBytes} bytes have been transferred since the start of the transfer
   * or since the last recorded sample.
   *
   * @param conf             The configuration of the bandwidth estimation.
   * @param sampleSizeBytes The sample size in bytes used to calculate a single bandwidth sample.
   * @param sampleIntervalMs The size of the interval in milliseconds to calculate the sample.
   * @param listener        Interface variable for the listener where the bandwidth sample will be
   *                        reported.
   * @param playerController The optional player controller that reports the loads.
   */
  public BranovexBandwidthMeter(@NonNull Configuration conf,
      int sampleSizeBytes,
      int sampleIntervalMs,
      @Nullable BandwidthSampleListener listener,
      @Nullable PlayerController playerController) {
    super(conf);
    this.sampleListener = listener;
    this.playerController = playerController;
    this.eventDispatcher = new EventDispatcher<>();
    this.sampleSizeBytes = sampleSizeBytes;
    this.sampleIntervalMs = sampleIntervalMs;
    this.clock = Clock.DEFAULT;
  }

  @Nullable
  @Override
  public TransferListener getTransferListener() {
    // Returns the meter itself, so data sources report straight to onTransferStart,
    // onBytesTransferred and onTransferEnd.
    return this;
  }

  @Override
  public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    // Non-network transfers and requests that no load event registered are ignored.
    if (isNetwork) {
      TransferState state = activeTransfers.get(new TransferState(dataSpec));
      if (state != null) {
        state.startTimeMs = clock.elapsedRealtime();
        state.samplStartTimeMs = state.startTimeMs;
      }
    }
  }

  @Override
  public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork,
      int bytes) {

    if (isNetwork) {
      TransferState state = activeTransfers.get(new TransferState(dataSpec));
      if (state != null) {
        state.totalBytes += bytes;
        state.bytesSinceSample += bytes;
        long nowMs = clock.elapsedRealtime();
        long sampleDurationMs = nowMs - state.samplStartTimeMs;
        // Example with the defaults: after 1,600 ms and 400,000 bytes the interval rule fires and
        // a 1,600 ms / 400,000-byte sample is recorded. After 900 ms and 3,200,000 bytes the size
        // rule fires instead. Either way the window restarts at nowMs with zero bytes.
        if (sampleDurationMs >= sampleIntervalMs
            || state.bytesSinceSample >= sampleSizeBytes) {
          recordSample(sampleDurationMs, state.bytesSinceSample, false);
          state.bytesSinceSample = 0;
          state.samplStartTimeMs = nowMs;

          if (sampleListener != null) {
            long totalDurationMs = nowMs - state.startTimeMs;
            // Reports progress since the transfer start, not just the window that was recorded.
            sampleListener.onSample(totalDurationMs, state.totalBytes, state.length);
          }
        }
      }
    }
  }

  @Override
  public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

  }

  @Override
  public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec,
      boolean isNetwork) {

    if (isNetwork) {
      // The entry is not removed here; it leaves activeTransfers only through onLoadCompleted,
      // onLoadError or dispose().
      TransferState state = activeTransfers.get(new TransferState(dataSpec));
      if (state != null) {

        long nowMs = clock.elapsedRealtime();
        long sampleDurationMs = nowMs - state.samplStartTimeMs;
        // Records nothing for a final window with no elapsed time or no leftover bytes, so no such
        // sample reaches the estimator.
        if (sampleDurationMs > 0) {
          if (state.bytesSinceSample > 0) {
            // Record the bytes left over since the last sample
            recordSample(sampleDurationMs, state.bytesSinceSample, false);
          }
        }

        // Measured from the start time set in onTransferStart, or at registration if that never
        // ran; each ending transfer overwrites the value.
        transferDurationMs = nowMs - state.startTimeMs;
      }
    }
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    eventDispatcher.removeListener(eventListener);
  }

  @Override
  public void addEventListener(Handler eventHandler, EventListener eventListener) {
    eventDispatcher.addListener(eventHandler, eventListener);
  }

  @Override
  public synchronized long getBitrateEstimate() {
    // Delegates to the inherited estimator and takes the same lock as the sample-recording
    // transfer callbacks.
    return getEstimate();
  }

  /**
   * Notifies the listeners of a new bandwidth sample.
   *
   * @param elapsedMs        Number of milliseconds it took to transfer the bytes.
   * @param bytesTransferred The number of bytes transferred.
   */
  public final void notifyBandwidthSample(final long elapsedMs,
      final long bytesTransferred) {
    // Read once, so every listener receives the same value; it is read after recordSample has
    // passed the sample to addSample.
    final long bitrateEstimate = getEstimate();

    eventDispatcher.dispatch(new EventDispatcher.Event<EventListener>() {
      @Override
      public void sendTo(EventListener listener) {
        // elapsedMs is narrowed to int to fit the listener signature.
        listener.onBandwidthSample((int) elapsedMs, bytesTransferred, bitrateEstimate);
      }

    });
  }

  /**
   * Records new sample and updates bandwidth estimate.
   *
   * @param elapsedMs        Number of milliseconds it took to transfer {@code bytes}.
   * @param bytes            Number of bytes transferred.
   * @param isDownloadSample Passed on to the bandwidth estimation with the sample.
   */
  public final void recordSample(long elapsedMs, long bytes, boolean isDownloadSample) {
    // The estimator takes the sample before listeners are notified, so the estimate they receive
    // is read after addSample.
    addSample(bytes, elapsedMs, isDownloadSample);
    notifyBandwidthSample(elapsedMs, bytes);
  }

  @Override
  public void dispose() {
    // Detaches the load listener and drops all tracked transfers; the map is cleared only when a
    // controller is present.
    if (playerController != null) {
      playerController.removeStreamingEventListener(streamingEventListener);
      activeTransfers.clear();
    }
  }

  @Override
  public void release() {
    if (playerController != null) {
      // Attaches streamingEventListener so the controller's load events start filling
      // activeTransfers; until then no transfer is measured through that controller.
      playerController.addStreamingEventListener(streamingEventListener);
    }
  }
}
