// Stand-in for ExoPlayer's ext.mediasession.TimelineQueueNavigator (the modified ExoPlayer 2.x the
// tree is written against): fills a media session's queue with one item per window of the
// player's timeline, described by getMediaDescription.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {

  private final MediaSessionCompat mediaSession;

  public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
    this.mediaSession = mediaSession;
  }

  public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

  @Override
  public void onTimelineChanged(Player player) {
    Timeline timeline = player.getCurrentTimeline();
    List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
    for (int i = 0; i < timeline.getWindowCount(); i++) {
      queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, i), i));
    }
    mediaSession.setQueue(queue);
  }
}
