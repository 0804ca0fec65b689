/*
 * Holds a framework MediaDescrambler in public field a and returns it from
 * getWrappedMediaDescrambler().
 */
package com.google.android.exoplayer2.cas;

import android.media.MediaDescrambler;

import androidx.annotation.NonNull;

/**
 * A wrapper around {@link MediaDescrambler}.
 */
public class FrameworkMediaDescrambler implements ExoMediaDescrambler {
  @NonNull
  public MediaDescrambler a;

  public MediaDescrambler getWrappedMediaDescrambler() {
    return a;
  }
}
