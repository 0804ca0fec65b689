// Stand-in for ExoPlayer's upstream.DefaultLoadErrorHandlingPolicy (the modified ExoPlayer 2.x the
// tree is written against): parse errors and 4xx answers are fatal; other errors are retried
// after a delay that grows by a second per error, up to five.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

public final class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {

  @Override
  public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception,
      int errorCount) {
    if (exception instanceof ParserException
        || (exception instanceof HttpDataSource.InvalidResponseCodeException
            && ((HttpDataSource.InvalidResponseCodeException) exception).responseCode < 500)) {
      return C.TIME_UNSET;
    }
    return Math.min((errorCount - 1) * 1000, 5000);
  }
}
