package com.branovex.android.player;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.utils.Log;
import com.branovex.utils.StringUtils;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.util.concurrent.TimeUnit;

// CHECKSTYLE.OFF

public class BranovexLoadControl implements LoadControl {

  public interface EventListener {

    /**
     * Called when the load state changes
     *
     * @param loading       True if loading is active, false if it is not
     * @param bufferCritical True if the buffer is lower than the low threshold, false if it is not
     * @param bufferFullness The allocated size relative to the target buffer size
     */
    void onLoadStateChanged(boolean loading, boolean bufferCritical, float bufferFullness);
  }

  @NonNull
  public final DefaultAllocator allocator;
  @Nullable
  public final EventListener eventListener;
  @Nullable
  public final Handler eventHandler;
  @NonNull
  public final PriorityTaskManager priorityTaskManager;

  /**
   * All durations here are in microseconds. applyConfiguration multiplies the millisecond config
   * values by 1000.
   */
  public long maxBufferUs;
  public long minBufferUs;
  public long backBufferDurationUs;
  public long playbackStartBufferUs;
  public long rebufferBufferUs;
  /**
   * Flag that dislabe the battery check
   */
  public boolean batteryCheckDisabled;

  /**
   * Set that a large buffer should not preserve the minimum buffer threshold but
   * try to fill as much as possible.
   */
  public boolean prioritizeTimeOverSize;

  public int targetBufferSize;
  public boolean loading;
  public IntentFilter batteryFilter;

  /**
   * Creates {@link BranovexLoadControl}
   *
   * @param config {@link BufferConfiguration} to create the {@link LoadControl} from
   */
  public BranovexLoadControl(@NonNull BufferConfiguration config) {
    this(config, null, null);
  }

  /**
   * Constructor
   *
   * @param config  {@link BufferConfiguration} to create the {@link LoadControl} from
   * @param handler An optional handler for events
   * @param listener An optional listener for events
   */
  public BranovexLoadControl(
      @NonNull BufferConfiguration config,
      @Nullable Handler handler, @Nullable EventListener listener) {
    this.allocator = new DefaultAllocator(true, config.bufferSegmentSize);
    this.eventHandler = handler;
    this.eventListener = listener;
    this.priorityTaskManager = new PriorityTaskManager();

    applyConfiguration(config);
  }

  /**
   * May be called again after construction. The allocator's segment size stays fixed from the
   * constructor. A new targetBufferSize reaches the allocator only on the next onTracksSelected().
   */
  public void applyConfiguration(@NonNull BufferConfiguration config) {
    this.targetBufferSize = config.bufferSizeBytes;
    // For example, lowMediaTimeMs of 2000 becomes 2,000,000 µs.
    this.minBufferUs = config.lowMediaTimeMs * 1000L;
    this.maxBufferUs = config.highMediaTimeMs * 1000L;
    this.playbackStartBufferUs = config.minPlaybackStartMs * 1000L;
    this.rebufferBufferUs = config.minRebufferStartMs * 1000L;
    this.prioritizeTimeOverSize = config.prioritizeTimeOverSizeThresholds;
    // drainWhileCharging = true sets batteryCheckDisabled, so charging then no longer forces
    // loading in shouldContinueLoading().
    this.batteryCheckDisabled = config.drainWhileCharging;
    this.backBufferDurationUs = config.backBufferDuration * 1000L;
  }

  @Override
  public long getBackBufferDurationUs() {
    return backBufferDurationUs;
  }

  @Override
  public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed,
      boolean rebuffering) {
    // Rebuffering uses its own threshold. A threshold of 0 or less lets playback start at once.
    long minBufferDurationUs = rebuffering ? rebufferBufferUs : playbackStartBufferUs;
    // && binds tighter than ||, so the byte check counts only when sizes are not deprioritized.
    return minBufferDurationUs <= 0
        || bufferedDurationUs >= minBufferDurationUs
        || !prioritizeTimeOverSize && allocator.getTotalBytesAllocated() >= targetBufferSize;
  }

  @Override
  public boolean retainBackBufferFromKeyframe() {
    return false;
  }

  @Override
  public void onPrepared() {
    resetLoading(false);
  }

  @Override
  public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {
    allocator.setTargetBufferSize(targetBufferSize);
  }

  @Override
  public void onStopped() {
    resetLoading(true);
  }

  @Override
  public void onReleased() {
    resetLoading(true);
  }

  @Override
  public Allocator getAllocator() {
    return allocator;
  }

  /**
   * Returns the current {@link com.branovex.android.player.BranovexLoadControl.BufferState} of the
   * {@link LoadControl}
   *
   * @param bufferedDurationUs the duration of the buffer
   * @return the {@link com.branovex.android.player.BranovexLoadControl.BufferState}
   */
  public final int getBufferState(long bufferedDurationUs) {
    // Both bounds belong to MAINTAIN: exactly minBufferUs or exactly maxBufferUs is neither FILL
    // nor DRAIN.
    return bufferedDurationUs > maxBufferUs ? BufferState.DRAIN :
        (bufferedDurationUs < minBufferUs ? BufferState.FILL : BufferState.MAINTAIN);
  }

  /**
   * A null receiver returns the sticky battery intent without registering anything. A device
   * without a battery counts as charging. No intent at all counts as not charging.
   */
  public final boolean isCharging() {
    if (batteryFilter == null) {
      batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }
    Intent batteryStatus = PlayerSDK.getContext().registerReceiver(null, batteryFilter);
    if (batteryStatus != null) {
      if (!batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true)) {
        return true; // no battery
      } else {
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL;
      }
    }
    return false;
  }

  @Override
  public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
    final int bufferState = getBufferState(bufferedDurationUs);
    final int allocatorSize = allocator.getTotalBytesAllocated();
    final boolean targetBufferReached = allocatorSize >= targetBufferSize;

    boolean oldLoading = loading;

    // keep loading while charging unless the battery check is disabled
    if (!batteryCheckDisabled && bufferState == BufferState.MAINTAIN && isCharging()) {
      loading = true;
    }

    if (prioritizeTimeOverSize) {
      // the size threshold only ends loading in the maintain state

      loading = (bufferState == BufferState.FILL) ||
          ((bufferState == BufferState.MAINTAIN) && loading && !targetBufferReached);
    } else {

      // Reaching the byte target stops loading in every state, except while the buffer is below
      // playbackStartBufferUs, which always loads.
      loading =
          (!targetBufferReached
              && (bufferState == BufferState.FILL || ((bufferState == BufferState.MAINTAIN) && loading)))
              || (bufferedDurationUs < playbackStartBufferUs);
    }

    // add(0) and remove(0) stay paired: add(0) only on a false-to-true change, remove(0) on true-to-false or in
    // resetLoading.
    if (loading != oldLoading) {
      if (loading) {
        priorityTaskManager.add(0);
      } else {
        priorityTaskManager.remove(0);
      }
    }

    if (loading != oldLoading) {
      Log.debug("LoadControl", String.format("Loading state changed to '%s'. C:%s Low:%s High:%s",
          (loading ? "fill" : "drain"),
          StringUtils.formatDuration(bufferedDurationUs, TimeUnit.MICROSECONDS),
          StringUtils.formatDuration(minBufferUs, TimeUnit.MICROSECONDS),
          StringUtils.formatDuration(maxBufferUs, TimeUnit.MICROSECONDS)));
      // bufferCritical is true only in the FILL state.
      notifyLoadStateChanged(loading, bufferState == BufferState.FILL);
    }
    return loading;
  }

  /**
   * Getter for the maximum amount of buffered media to hold at a time
   *
   * @return the maximum amount of buffered media
   */
  public long getMaxBufferUs() {
    return maxBufferUs;
  }

  /**
   * Getter for the minimum buffered media threshold
   *
   * @return the minimum buffered media threshold
   */
  public long getMinBufferUs() {
    return minBufferUs;
  }

  /**
   * The target buffer size
   *
   * @return the target buffer in bytes
   */
  public int getTargetBufferSize() {
    return targetBufferSize;
  }

  /**
   * Posts state changes to the listener if it and the handler are not null
   *
   * @param isLoading      Load active state
   * @param bufferCritical Buffering active state
   */
  public final void notifyLoadStateChanged(final boolean isLoading, final boolean bufferCritical) {
    if (eventHandler != null && eventListener != null) {

      final int allocatorSize = allocator.getTotalBytesAllocated();
      // A zero target yields 0 instead of dividing by zero. The ratio can exceed 1 when the
      // allocator is past the target.
      final float bufferFullness = targetBufferSize != 0 ? (float) allocatorSize / targetBufferSize : 0f;

      // Values are captured before posting, so the listener sees the state at the time of the
      // change.
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          eventListener.onLoadStateChanged(isLoading, bufferCritical, bufferFullness);
        }
      });
    }
  }

  /**
   * Resets the loading paramaters. This happens after the LoadControl is stopped, released, or
   * prepared
   *
   * @param clear Whether the allocator needs to be cleared
   */
  public final void resetLoading(boolean clear) {
    // remove(0) is called only when loading is set, keeping it paired with the earlier add(0).
    if (loading) {
      priorityTaskManager.remove(0);
    }
    loading = false;

    if (clear) {
      allocator.reset();
    }
  }

  /**
   * Plain int constants. Only equality comparisons are made on them.
   */
  private static class BufferState {

    private static final int DRAIN = 0;
    private static final int MAINTAIN = 1;
    private static final int FILL = 2;
  }
}
