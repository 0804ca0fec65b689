// Stand-in for the modified ExoPlayer 2.x's ExoConfiguration (a class of the fork itself): the
// library-wide switches the SDK sets before it builds a player.
package com.google.android.exoplayer2;

public final class ExoConfiguration {

  public static boolean reportingEnabled;
  public static boolean analyticsEnabled;

  private ExoConfiguration() {}
}
