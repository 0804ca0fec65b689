// Stand-in for ExoPlayer's upstream.DataSourceInputStream (the modified ExoPlayer 2.x the tree is
// written against): an InputStream over a data source, opened on the first read.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {

  private final DataSource dataSource;
  private final DataSpec dataSpec;
  private final byte[] singleByte = new byte[1];
  private boolean opened;
  private boolean closed;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
  }

  /** Opens the source now rather than on the first read. */
  public void open() throws IOException {
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  @Override
  public int read() throws IOException {
    int read = read(singleByte, 0, 1);
    return read == -1 ? -1 : singleByte[0] & 0xFF;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (closed) {
      throw new IOException("closed");
    }
    open();
    int read = dataSource.read(buffer, offset, length);
    return read == C.RESULT_END_OF_INPUT ? -1 : read;
  }

  @Override
  public void close() throws IOException {
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }
}
