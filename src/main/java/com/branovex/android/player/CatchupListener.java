package com.branovex.android.player;

/**
 * Catchup listener
 */
public interface CatchupListener {

  /**
   * Playback speed changed
   *
   * @param playbackSpeed the speed of playback
   */
  void onSpeedChanged(float playbackSpeed);

  /**
   * Catchup ended
   */
  void onCatchupEnded();

  /**
   * Catchup type changed
   *
   * @param type the type of catchup used
   */
  void onCatchupTypeChanged(CatchupConfiguration.Type type);

}
