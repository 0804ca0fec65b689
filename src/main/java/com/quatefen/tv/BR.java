/*
 * Gives each bindable property name its own fixed int id, so code can refer to a property by
 * number rather than by string.
 */
package com.quatefen.tv;

/**
 * A utility class providing data binding information about classes.
 */
public class BR {
  /**
   * Id 0 belongs to _all. The other fourteen names take ids 1 to 14 in alphabetical order, and no
   * id is used twice.
   */
  public static final int _all=0;

  public static final int catchupLibraryStatus=1;

  public static final int currentProgramSubtitle=2;

  public static final int header=3;

  public static final int imageUrl=4;

  public static final int infoSubtitle=5;

  public static final int infoTitle=6;

  public static final int lockedVisibility=7;

  public static final int maxLines=8;

  public static final int playPauseIconSrc=9;

  public static final int previewImageUrl=10;

  public static final int previewVisibility=11;

  public static final int text=12;

  public static final int toggleFullscreenIconSrc=13;

  public static final int vm=14;
}
