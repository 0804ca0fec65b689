// Stand-in for ExoPlayer's DefaultLoadControl (the modified ExoPlayer 2.x the tree is written
// against): the library's own buffering rule, start at 2.5 s buffered (5 s after a rebuffer),
// load up to 50 s.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Decides buffering from buffered time alone, while the library's class also weighs playback speed
 * and the bytes it has allocated.
 */
public class DefaultLoadControl implements LoadControl {

  private static final long MAX_BUFFER_US = 50_000_000L;
  private static final long START_BUFFER_US = 2_500_000L;
  private static final long REBUFFER_US = 5_000_000L;

  private final DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);

  @Override
  public void onPrepared() {
    allocator.reset();
  }

  /**
   * Empty here, while the library's class sizes its byte target from the selected tracks at this
   * point.
   */
  @Override
  public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {}

  @Override
  public void onStopped() {
    allocator.reset();
  }

  @Override
  public void onReleased() {
    allocator.reset();
  }

  @Override
  public Allocator getAllocator() {
    return allocator;
  }

  @Override
  public long getBackBufferDurationUs() {
    return 0;
  }

  @Override
  public boolean retainBackBufferFromKeyframe() {
    return false;
  }

  @Override
  public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
    return bufferedDurationUs < MAX_BUFFER_US;
  }

  @Override
  public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed,
      boolean rebuffering) {
    return bufferedDurationUs >= (rebuffering ? REBUFFER_US : START_BUFFER_US);
  }
}
