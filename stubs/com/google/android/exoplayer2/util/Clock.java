// Stand-in for ExoPlayer's util.Clock (the modified ExoPlayer 2.x the tree is written against):
// the time source, backed by android.os.SystemClock.
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {

  Clock DEFAULT = new Clock() {
    @Override
    public long elapsedRealtime() {
      return SystemClock.elapsedRealtime();
    }
  };

  long elapsedRealtime();
}
