// Stand-in for ExoPlayer's upstream.DataSource (the modified ExoPlayer 2.x the tree is written
// against): a source of bytes that is opened, read and closed.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DataSource {

  interface Factory {
    DataSource createDataSource();
  }

  void addTransferListener(TransferListener transferListener);

  /** Opens the source; returns the number of bytes that can be read, or C.LENGTH_UNSET. */
  long open(DataSpec dataSpec) throws IOException;

  /** Reads up to length bytes; returns the count, or C.RESULT_END_OF_INPUT at the end. */
  int read(byte[] buffer, int offset, int length) throws IOException;

  @Nullable
  Uri getUri();

  /** The headers of the last response; empty where the source has none. */
  default Map<String, List<String>> getResponseHeaders() {
    return Collections.emptyMap();
  }

  void close() throws IOException;
}
