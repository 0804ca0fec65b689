// Stand-in for ExoPlayer's upstream.LoadErrorHandlingPolicy (the modified ExoPlayer 2.x the tree is
// written against): decides whether and when a failed load is retried.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {

  /** Returns the delay before the retry, or C.TIME_UNSET if the error is fatal. */
  long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);
}
