// Stand-in for ExoPlayer's Player (the modified ExoPlayer 2.x the tree is written against): the
// player's states, its listener and its transport and query calls.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
  int DISCONTINUITY_REASON_SEEK = 1;

  int TIMELINE_CHANGE_REASON_PREPARED = 0;
  int TIMELINE_CHANGE_REASON_RESET = 1;
  int TIMELINE_CHANGE_REASON_DYNAMIC = 2;

  /** Told of the player's changes, on the thread the player is used on. */
  interface EventListener {

    default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {}

    default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    default void onLoadingChanged(boolean isLoading) {}

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    default void onPlayerError(ExoPlaybackException error) {}

    default void onPositionDiscontinuity(int reason) {}

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    default void onSeekProcessed() {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    /** The fork's event: the player has buffered all of its media. */
    default void onFullyBuffered() {}

    /** The fork's event: a period was prepared with the given track selections. */
    default void onPeriodPrepared(MediaPeriod mediaPeriod, TrackSelectionArray trackSelections) {}
  }

  /** An EventListener to extend, overriding only the events wanted. */
  abstract class DefaultEventListener implements EventListener {}

  void addListener(EventListener listener);

  void removeListener(EventListener listener);

  int getPlaybackState();

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  void seekTo(long positionMs);

  void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters);

  void stop();

  void release();

  Timeline getCurrentTimeline();

  @Nullable
  Object getCurrentManifest();

  int getCurrentPeriodIndex();

  int getCurrentWindowIndex();

  /** The window's duration in milliseconds, or C.TIME_UNSET if it is not known. */
  long getDuration();

  long getCurrentPosition();

  /** The position in the content (outside an ad, the current position). */
  long getContentPosition();

  long getBufferedPosition();

  /** The buffered position as a percentage of the duration, 0 if that is unknown. */
  int getBufferedPercentage();

  boolean isPlayingAd();

  boolean isCurrentWindowDynamic();
}
