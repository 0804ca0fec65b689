// Stand-in for ExoPlayer's upstream.HttpDataSource (the modified ExoPlayer 2.x the tree is written
// against): a data source over HTTP.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

  interface Factory extends DataSource.Factory {
    @Override
    HttpDataSource createDataSource();
  }

  /** Sets a header sent with every request that is opened from now on. */
  void setRequestProperty(String name, String value);

  void clearAllRequestProperties();

  /** The fork's listener, told of each redirect the source follows. */
  void setRedirectListener(@Nullable HttpRedirectListener redirectListener);

  /** Thrown when the server answers with a status outside 2xx. */
  final class InvalidResponseCodeException extends IOException {

    public final int responseCode;
    public final DataSpec dataSpec;

    public InvalidResponseCodeException(int responseCode, DataSpec dataSpec) {
      super("Response code: " + responseCode);
      this.responseCode = responseCode;
      this.dataSpec = dataSpec;
    }
  }
}
