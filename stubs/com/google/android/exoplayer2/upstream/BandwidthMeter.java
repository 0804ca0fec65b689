// Stand-in for ExoPlayer's upstream.BandwidthMeter (the modified ExoPlayer 2.x the tree is written
// against): estimates the bandwidth from the transfers it is told of, and tells its listeners of
// each sample.
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

import androidx.annotation.Nullable;

public interface BandwidthMeter {

  /** Told of each bandwidth sample. */
  interface EventListener {
    void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
  }

  /** The estimate in bits per second. */
  long getBitrateEstimate();

  /** The listener that data sources report their transfers to. */
  @Nullable
  TransferListener getTransferListener();

  void addEventListener(Handler eventHandler, EventListener eventListener);

  void removeEventListener(EventListener eventListener);
}
