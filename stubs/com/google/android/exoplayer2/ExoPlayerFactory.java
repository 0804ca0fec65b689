// Stand-in for ExoPlayer's ExoPlayerFactory (the modified ExoPlayer 2.x the tree is written
// against): builds a player over the given renderers, track selector, load control and bandwidth
// meter on the given looper. The fork's flag for a standalone media clock has no effect on the
// stand-in's clock-driven player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

public final class ExoPlayerFactory {

  private ExoPlayerFactory() {}

  public static ExoPlayer newInstance(Context context, Renderer[] renderers,
      TrackSelector trackSelector, LoadControl loadControl, BandwidthMeter bandwidthMeter,
      Looper looper, boolean useStandaloneMediaClock) {
    return new SimpleExoPlayer(Clock.DEFAULT, renderers, trackSelector, loadControl,
        bandwidthMeter, looper);
  }
}
