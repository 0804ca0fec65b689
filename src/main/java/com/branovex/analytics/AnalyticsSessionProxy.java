/*
 * Fans each session call out to a list of AnalyticsSession objects, in list order, so one object
 * can stand in for several reporters. A null or empty list turns every call into a no-op. The
 * plugin lifecycle hooks are not forwarded.
 */
package com.branovex.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;

import java.util.Collections;
import java.util.List;

/**
 * Helper class that proxies the analytics session.
 */
public class AnalyticsSessionProxy implements AnalyticsSession {
  /**
   * Held as passed in, not copied, so later changes to the caller's list change which sessions
   * receive calls.
   */
  @Nullable
  public final List<AnalyticsSession> sessions;

  /**
   * Creates a new proxy for the analytics sessions
   * @param sessions The sessions to proxy analytics events from
   */
  public AnalyticsSessionProxy(@Nullable List<AnalyticsSession> sessions) {
    this.sessions = sessions;
  }

  @Override
  public void pause() {
    // A null or empty list skips the loop; if one session throws, the sessions after it do not
    // receive the call.
    if ((sessions != null) && (sessions.size() != 0)) {
      for (AnalyticsSession session : sessions) {
        session.pause();
      }
    }
  }

  @Override
  public void seekTo(long positionMs) {
    if ((sessions != null) && (sessions.size() != 0)) {
      for (AnalyticsSession session : sessions) {
        session.seekTo(positionMs);
      }
    }
  }

  @Override
  public void seekEnd() {
    if ((sessions != null) && (sessions.size() != 0)) {
      for (AnalyticsSession session : sessions) {
        session.seekEnd();
      }
    }
  }

  @Nullable
  public List<AnalyticsSession> getSessions() {
    // Returns a read-only view: callers cannot modify the list through it, but it still reflects
    // changes to the underlying list.
    return sessions == null ? null : Collections.unmodifiableList(sessions);
  }

  @Override
  public void resume() {
    if ((sessions != null) && (sessions.size() != 0)) {
      for (AnalyticsSession session : sessions) {
        session.resume();
      }
    }
  }

  @Override
  public void onStateChanged(boolean isPlaying, int playbackState) {
    // Checks only for null; an empty list simply runs no iterations.
    if (sessions != null) {
      for (AnalyticsSession session : sessions) {
        session.onStateChanged(isPlaying, playbackState);
      }
    }
  }

  @Override
  public void startSession(@NonNull PlayerController playerController, @NonNull
      AnalyticsMetaData metaData) {
    if ((sessions != null) && (sessions.size() != 0)) {
      for (AnalyticsSession session : sessions) {
        session.startSession(playerController, metaData);
      }
    }
  }

  @Override
  public void stop() {
    if ((sessions != null) && (sessions.size() != 0)) {
      for (AnalyticsSession session : sessions) {
        session.stop();
      }
    }
  }

  @NonNull
  @Override
  public Class getComponentClass() {
    return null;
  }

  /**
   * Left empty: the sessions in the list do not receive this hook through the proxy.
   */
  @Override
  public void onControllerReady(@NonNull PlayerController controller) {

  }

  @Override
  public void onCreateView(@NonNull PlayerController controller, @NonNull Bundle config) {

  }

  @Override
  public void onConfigure(PlayerController controller, PlayerConfig config) {

  }
}
