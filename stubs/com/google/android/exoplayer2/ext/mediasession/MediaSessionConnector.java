// Stand-in for ExoPlayer's ext.mediasession.MediaSessionConnector (the modified ExoPlayer 2.x the
// tree is written against): keeps a media session in step with a player: its playback state
// (playing, paused, buffering, stopped, with the position), its metadata from the metadata
// provider, and its queue from the queue navigator, each time the player changes.
package com.google.android.exoplayer2.ext.mediasession;

import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/**
 * Copies the player's state, position and metadata into the media session through one listener,
 * but sets no actions, transport callbacks or buffered position, as ExoPlayer's connector does.
 */
public final class MediaSessionConnector {

  /** Gives the metadata of what the player plays. */
  public interface MediaMetadataProvider {
    MediaMetadataCompat getMetadata(Player player);
  }

  /** Keeps the session's queue. */
  public interface QueueNavigator {
    void onTimelineChanged(Player player);
  }

  public final MediaSessionCompat mediaSession;
  private final Player.EventListener playerListener = new Player.EventListener() {
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
      if (queueNavigator != null && player != null) {
        queueNavigator.onTimelineChanged(player);
      }
      invalidateMediaSessionMetadata();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      invalidateMediaSessionPlaybackState();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      invalidateMediaSessionPlaybackState();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
      invalidateMediaSessionPlaybackState();
    }
  };

  @Nullable private Player player;
  @Nullable private MediaMetadataProvider mediaMetadataProvider;
  @Nullable private QueueNavigator queueNavigator;

  public MediaSessionConnector(MediaSessionCompat mediaSession) {
    this.mediaSession = mediaSession;
  }

  public void setPlayer(@Nullable Player player) {
    if (this.player != null) {
      this.player.removeListener(playerListener);
    }
    this.player = player;
    if (player != null) {
      player.addListener(playerListener);
      if (queueNavigator != null) {
        queueNavigator.onTimelineChanged(player);
      }
    }
    invalidateMediaSessionPlaybackState();
    invalidateMediaSessionMetadata();
  }

  public void setMediaMetadataProvider(@Nullable MediaMetadataProvider mediaMetadataProvider) {
    this.mediaMetadataProvider = mediaMetadataProvider;
    invalidateMediaSessionMetadata();
  }

  public void setQueueNavigator(@Nullable QueueNavigator queueNavigator) {
    this.queueNavigator = queueNavigator;
  }

  private void invalidateMediaSessionMetadata() {
    if (player != null && mediaMetadataProvider != null) {
      mediaSession.setMetadata(mediaMetadataProvider.getMetadata(player));
    }
  }

  private void invalidateMediaSessionPlaybackState() {
    int state = PlaybackStateCompat.STATE_NONE;
    long position = 0;
    float speed = 0;
    if (player != null) {
      switch (player.getPlaybackState()) {
        case Player.STATE_BUFFERING:
          // Buffering while paused stays STATE_BUFFERING here, where ExoPlayer's connector reports
          // STATE_PAUSED.
          state = PlaybackStateCompat.STATE_BUFFERING;
          break;
        case Player.STATE_READY:
          state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
          break;
        case Player.STATE_ENDED:
          state = PlaybackStateCompat.STATE_STOPPED;
          break;
        default:
          break;
      }
      position = player.getCurrentPosition();
      // Speed is a fixed 1 while playing and ignores the player's playback parameters, which
      // ExoPlayer's connector reports.
      speed = state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f;
    }
    mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
        .setState(state, position, speed, SystemClock.elapsedRealtime())
        .build());
  }
}
