// Stand-in for ExoPlayer's SimpleExoPlayer (the modified ExoPlayer 2.x the tree is written
// against). A media player engine is a renderer, so this player decodes no media and draws no
// frames; it does what its callers rely on: prepared with a media source it is BUFFERING until the
// source gives a timeline, its first period is prepared and each renderer is ready to play the
// format of its selected track (a protected one once its DRM session has keys), then READY, which
// the renderers are told; while READY and playing its position runs with the clock at the
// playback speed. It plays the timeline's windows in turn: at the end of a window that is not
// dynamic it moves on to the next one (a period-transition discontinuity, then BUFFERING until that
// window's first period is prepared) or, after the last, it is ENDED (a dynamic one waits at its end
// for the source to extend it; when a new timeline moves the window's start, the position stays on
// the same media). Index, duration, position and manifest are the current window's. It hands its
// period each track selection, seeks (through BUFFERING), reports source errors found while
// preparing, and fires its listeners on the thread it is used on.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer, MediaSource.MediaSourceCaller,
    MediaPeriod.Callback, TrackSelector.InvalidationListener {

  private static final long ERROR_CHECK_INTERVAL_MS = 100;

  /** Builds a player on the thread that calls build. */
  public static final class Builder {

    private final Context context;
    @Nullable private TrackSelector trackSelector;
    @Nullable private LoadControl loadControl;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTrackSelector(TrackSelector trackSelector) {
      this.trackSelector = trackSelector;
      return this;
    }

    public Builder setLoadControl(LoadControl loadControl) {
      this.loadControl = loadControl;
      return this;
    }

    public SimpleExoPlayer build() {
      return new SimpleExoPlayer(Clock.DEFAULT, new Renderer[0], trackSelector, loadControl,
          new DefaultBandwidthMeter.Builder(context).build(), Looper.myLooper());
    }
  }

  private final Clock clock;
  private final Handler handler;
  private final Renderer[] renderers;
  @Nullable private final TrackSelector trackSelector;
  @Nullable private final LoadControl loadControl;
  private TrackSelectionArray trackSelections = new TrackSelectionArray();
  private int idleIntervalMs = 1000;
  private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
  @Nullable private AudioAttributes audioAttributes;
  private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
  private final Timeline.Window window = new Timeline.Window();
  private final Runnable endOfWindow = this::onEndOfWindow;
  private final Runnable errorCheck = this::checkForErrors;
  private final Runnable becomeReady = this::becomeReady;

  private int playbackState = STATE_IDLE;
  private boolean playWhenReady;
  private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
  private float volume = 1f;
  private Timeline timeline = Timeline.EMPTY;
  private int windowIndex;
  @Nullable private MediaSource mediaSource;
  @Nullable private MediaPeriod mediaPeriod;
  /** The position at positionRealtimeMs; it runs on while READY and playing. */
  private long positionMs;
  private long positionRealtimeMs;

  SimpleExoPlayer(Clock clock, Renderer[] renderers, @Nullable TrackSelector trackSelector,
      @Nullable LoadControl loadControl, @Nullable BandwidthMeter bandwidthMeter,
      @Nullable Looper looper) {
    this.clock = clock;
    this.renderers = renderers;
    this.trackSelector = trackSelector;
    this.loadControl = loadControl;
    handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    if (trackSelector != null) {
      trackSelector.init(this, bandwidthMeter);
    }
  }

  /** A message to a renderer (its surface, its volume), delivered when it is sent. */
  public PlayerMessage createMessage(PlayerMessage.Target target) {
    return new PlayerMessage(target);
  }

  /** The fork's interval of the playback loop while it waits (1000 ms unless set). */
  public void setIdleIntervalMs(int idleIntervalMs) {
    this.idleIntervalMs = idleIntervalMs;
  }

  @Override
  public void onTrackSelectionsInvalidated() {
    if (mediaPeriod != null && playbackState != STATE_BUFFERING && playbackState != STATE_IDLE) {
      selectTracks(mediaPeriod.getTrackGroups());
    }
  }

  private boolean selectTracks(TrackGroupArray trackGroups) {
    if (trackSelector == null) {
      trackSelections = new TrackSelectionArray();
    } else {
      try {
        TrackSelectorResult result = trackSelector.selectTracks(renderers, trackGroups, currentPeriodId(),
            timeline, getCurrentManifest());
        trackSelector.onSelectionActivated(result.info);
        trackSelections = result.selections;
      } catch (ExoPlaybackException e) {
        fail(e);
        return false;
      }
    }
    for (int i = 0; i < renderers.length; i++) {
      TrackSelection selection = i < trackSelections.length ? trackSelections.get(i) : null;
      renderers[i].enable(selection == null ? null : selection.getSelectedFormat());
    }
    if (loadControl != null) {
      loadControl.onTracksSelected(renderers, trackGroups, trackSelections);
    }
    mediaPeriod.selectTracks(trackSelections.getAll(), getCurrentPosition() * 1000);
    for (EventListener listener : listeners) {
      listener.onTracksChanged(trackGroups, trackSelections);
    }
    return true;
  }

  @Override
  public void addListener(EventListener listener) {
    listeners.addIfAbsent(listener);
  }

  @Override
  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void prepare(MediaSource mediaSource) {
    prepare(mediaSource, true, true);
  }

  @Override
  public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
    releaseSource();
    if (resetPosition) {
      positionMs = 0;
      windowIndex = 0;
    }
    if (resetState && timeline != Timeline.EMPTY) {
      timeline = Timeline.EMPTY;
      for (EventListener listener : listeners) {
        listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_RESET);
      }
    }
    this.mediaSource = mediaSource;
    if (loadControl != null) {
      loadControl.onPrepared();
    }
    setState(STATE_BUFFERING);
    for (EventListener listener : listeners) {
      listener.onLoadingChanged(true);
    }
    handler.postDelayed(errorCheck, ERROR_CHECK_INTERVAL_MS);
    mediaSource.prepareSource(this, null);
  }

  @Override
  public void retry() {
    if (mediaSource != null && playbackState == STATE_IDLE) {
      prepare(mediaSource, false, false);
    }
  }

  @Override
  public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
    boolean first = this.timeline == Timeline.EMPTY;
    if (!first) {
      long oldStartMs = this.timeline.getWindow(windowIndex, window).presentationStartTimeMs;
      long newStartMs = windowIndex >= timeline.getWindowCount() ? C.TIME_UNSET
          : timeline.getWindow(windowIndex, window).presentationStartTimeMs;
      positionMs = Math.max(0, getCurrentPosition()
          + (oldStartMs == C.TIME_UNSET || newStartMs == C.TIME_UNSET ? 0 : oldStartMs - newStartMs));
      positionRealtimeMs = clock.elapsedRealtime();
    }
    this.timeline = timeline;
    for (EventListener listener : listeners) {
      listener.onTimelineChanged(timeline, getCurrentManifest(),
          first ? TIMELINE_CHANGE_REASON_PREPARED : TIMELINE_CHANGE_REASON_DYNAMIC);
    }
    if (mediaPeriod == null && !timeline.isEmpty()) {
      preparePeriod(source);
    }
    scheduleEndOfWindow();
  }

  /** Creates and prepares the first period of the current window, from the current position. */
  private void preparePeriod(MediaSource source) {
    mediaPeriod = source.createPeriod(currentPeriodId(), new DefaultAllocator(true, 64 * 1024), positionMs * 1000);
    mediaPeriod.prepare(this, positionMs * 1000);
  }

  /** The id of the current window's first period. */
  private MediaSource.MediaPeriodId currentPeriodId() {
    int periodIndex = getCurrentPeriodIndex();
    return new MediaSource.MediaPeriodId(timeline.getPeriod(periodIndex, new Timeline.Period(), true).uid, periodIndex);
  }

  @Override
  public void onPrepared(MediaPeriod mediaPeriod) {
    if (mediaPeriod != this.mediaPeriod) {
      return;
    }
    handler.removeCallbacks(errorCheck);
    if (!selectTracks(mediaPeriod.getTrackGroups())) {
      return;
    }
    for (EventListener listener : listeners) {
      listener.onLoadingChanged(false);
    }
    becomeReady();
  }

  private void checkForErrors() {
    if (mediaSource == null || playbackState != STATE_BUFFERING) {
      return;
    }
    try {
      mediaSource.maybeThrowSourceInfoRefreshError();
      if (mediaPeriod != null) {
        mediaPeriod.maybeThrowPrepareError();
      }
      handler.postDelayed(errorCheck, ERROR_CHECK_INTERVAL_MS);
    } catch (IOException e) {
      fail(ExoPlaybackException.createForSource(e));
    }
  }

  private void fail(ExoPlaybackException error) {
    releaseSource();
    setState(STATE_IDLE);
    for (EventListener listener : listeners) {
      listener.onPlayerError(error);
    }
  }

  @Override
  public int getPlaybackState() {
    return playbackState;
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    positionMs = getCurrentPosition();
    positionRealtimeMs = clock.elapsedRealtime();
    this.playWhenReady = playWhenReady;
    for (EventListener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
    scheduleEndOfWindow();
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  /** Seeks to the current window's default position (a live stream's live edge). */
  public void seekToDefaultPosition() {
    seekTo(timeline.isEmpty() ? 0 : timeline.getWindow(windowIndex, window).defaultPositionUs / 1000);
  }

  @Override
  public void seekTo(long positionMs) {
    long durationMs = getDuration();
    this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
    positionRealtimeMs = clock.elapsedRealtime();
    for (EventListener listener : listeners) {
      listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
    }
    if (playbackState == STATE_READY
        || (playbackState == STATE_ENDED && (durationMs == C.TIME_UNSET || this.positionMs < durationMs))) {
      setState(STATE_BUFFERING);
      handler.post(becomeReady);
    }
    for (EventListener listener : listeners) {
      listener.onSeekProcessed();
    }
    scheduleEndOfWindow();
  }

  @Override
  public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
    positionMs = getCurrentPosition();
    positionRealtimeMs = clock.elapsedRealtime();
    this.playbackParameters =
        playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
    for (EventListener listener : listeners) {
      listener.onPlaybackParametersChanged(this.playbackParameters);
    }
    scheduleEndOfWindow();
  }

  /** Adds a listener of the detailed events (see AnalyticsListener). */
  public void addAnalyticsListener(AnalyticsListener listener) {
    analyticsListeners.add(listener);
  }

  /** Sets the audio attributes; with handleAudioFocus the player would manage the focus. */
  public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    this.audioAttributes = audioAttributes;
  }

  public void setVolume(float volume) {
    this.volume = volume;
  }

  /** Takes the view that would show the video; no frames are drawn. */
  public void setVideoSurfaceView(@Nullable SurfaceView surfaceView) {}

  /** Takes the view that would show the video; no frames are drawn. */
  public void setVideoTextureView(@Nullable TextureView textureView) {}

  @Override
  public void stop() {
    positionMs = getCurrentPosition();
    releaseSource();
    if (loadControl != null) {
      loadControl.onStopped();
    }
    setState(STATE_IDLE);
  }

  @Override
  public void release() {
    stop();
    if (loadControl != null) {
      loadControl.onReleased();
    }
    mediaSource = null;
    listeners.clear();
    handler.removeCallbacksAndMessages(null);
  }

  private void releaseSource() {
    handler.removeCallbacks(errorCheck);
    handler.removeCallbacks(becomeReady);
    handler.removeCallbacks(endOfWindow);
    for (Renderer renderer : renderers) {
      renderer.enable(null);
    }
    if (mediaSource != null) {
      if (mediaPeriod != null) {
        mediaSource.releasePeriod(mediaPeriod);
        mediaPeriod = null;
      }
      mediaSource.releaseSource(this);
    }
  }

  private void setState(int state) {
    if (playbackState != state) {
      playbackState = state;
      for (Renderer renderer : renderers) {
        renderer.setRendering(state == STATE_READY);
      }
      for (EventListener listener : listeners) {
        listener.onPlayerStateChanged(playWhenReady, state);
      }
    }
  }

  private boolean isRunning() {
    return playWhenReady && playbackState == STATE_READY;
  }

  private void scheduleEndOfWindow() {
    handler.removeCallbacks(endOfWindow);
    long durationMs = getDuration();
    if (isRunning() && durationMs != C.TIME_UNSET && !isCurrentWindowDynamic() && playbackParameters.speed > 0) {
      long remainingMs = durationMs - getCurrentPosition();
      handler.postDelayed(endOfWindow, Math.max(0, (long) (remainingMs / playbackParameters.speed)));
    }
  }

  /**
   * A prepared period or a seek's new position: BUFFERING until every renderer can play (checked
   * again while one waits, as for its DRM keys), then READY.
   */
  private void becomeReady() {
    try {
      for (Renderer renderer : renderers) {
        if (!renderer.isReady()) {
          handler.postDelayed(becomeReady, ERROR_CHECK_INTERVAL_MS);
          return;
        }
      }
    } catch (ExoPlaybackException e) {
      fail(e);
      return;
    }
    positionRealtimeMs = clock.elapsedRealtime();
    setState(STATE_READY);
    scheduleEndOfWindow();
  }

  private void onEndOfWindow() {
    if (windowIndex + 1 < timeline.getWindowCount()) {
      mediaSource.releasePeriod(mediaPeriod);
      windowIndex++;
      positionMs = timeline.getWindow(windowIndex, window).defaultPositionUs / 1000;
      positionRealtimeMs = clock.elapsedRealtime();
      setState(STATE_BUFFERING);
      for (EventListener listener : listeners) {
        listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
      }
      handler.postDelayed(errorCheck, ERROR_CHECK_INTERVAL_MS);
      preparePeriod(mediaSource);
      return;
    }
    positionMs = getDuration();
    positionRealtimeMs = clock.elapsedRealtime();
    setState(STATE_ENDED);
  }

  @Override
  public Timeline getCurrentTimeline() {
    return timeline;
  }

  @Nullable
  @Override
  public Object getCurrentManifest() {
    return timeline.isEmpty() ? null : timeline.getWindow(windowIndex, window).manifest;
  }

  @Override
  public int getCurrentPeriodIndex() {
    return timeline.isEmpty() ? 0 : timeline.getWindow(windowIndex, window).firstPeriodIndex;
  }

  @Override
  public int getCurrentWindowIndex() {
    return windowIndex;
  }

  @Override
  public long getDuration() {
    return timeline.isEmpty() ? C.TIME_UNSET : timeline.getWindow(windowIndex, window).getDurationMs();
  }

  @Override
  public long getCurrentPosition() {
    long position = positionMs;
    if (isRunning()) {
      position += (long) ((clock.elapsedRealtime() - positionRealtimeMs) * playbackParameters.speed);
    }
    long durationMs = getDuration();
    return Math.max(0, durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs));
  }

  @Override
  public long getContentPosition() {
    return getCurrentPosition();
  }

  @Override
  public long getBufferedPosition() {
    if (mediaPeriod == null || playbackState == STATE_BUFFERING) {
      return getCurrentPosition();
    }
    return Math.max(getCurrentPosition(), mediaPeriod.getBufferedPositionUs() / 1000);
  }

  @Override
  public int getBufferedPercentage() {
    long durationMs = getDuration();
    if (durationMs == C.TIME_UNSET || durationMs == 0) {
      return 0;
    }
    return (int) Math.min(100, getBufferedPosition() * 100 / durationMs);
  }

  @Override
  public boolean isPlayingAd() {
    return false;
  }

  @Override
  public boolean isCurrentWindowDynamic() {
    return !timeline.isEmpty() && timeline.getWindow(windowIndex, window).isDynamic;
  }
}
