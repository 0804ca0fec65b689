package com.branovex.analytics;

import androidx.annotation.NonNull;

import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerControllerPlugin;

/**
 * Implemented by each analytics backend. AnalyticsSessionProxy forwards every call to a list of
 * these, so one implementation may run alongside others for the same controller.
 */
public interface AnalyticsSession extends PlayerControllerPlugin.Component {
  /**
   * Pause the current session.
   */
  void pause();

  /**
   * Resume the current session.
   */
  void resume();

  /**
   * Seek to the given position.
   * @param positionMs the requested position
   */
  void seekTo(long positionMs);

  /**
   * The seek started by seekTo has ended.
   */
  void seekEnd();

  /**
   * Provide events that happen once the player changes the playback state
   * @param playing The playing state of the player
   * @param playbackState The playback state
   */
  void onStateChanged(boolean playing, int playbackState);

  /**
   * Start a new session for the given controller and meta data.
   *
   * @param controller the controller for which analytics data should get reported
   * @param metaData the meta data of the current session
   */
  void startSession(@NonNull PlayerController controller, @NonNull AnalyticsMetaData metaData);

  /**
   * Notify to stop the session.
   */
  void stop();
}
