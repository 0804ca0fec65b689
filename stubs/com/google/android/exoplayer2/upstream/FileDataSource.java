// Stand-in for ExoPlayer's upstream.FileDataSource (the modified ExoPlayer 2.x the tree is
// written against): reads a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {

  @Nullable private RandomAccessFile file;
  @Nullable private Uri uri;
  private long bytesRemaining;

  /** Creates file data sources. */
  public static final class Factory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
      return new FileDataSource();
    }
  }

  public FileDataSource() {
    super(/* isNetwork= */ false);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    uri = dataSpec.uri;
    transferInitializing(dataSpec);
    file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
    file.seek(dataSpec.position);
    bytesRemaining = dataSpec.length == C.LENGTH_UNSET
        ? file.length() - dataSpec.position : dataSpec.length;
    if (bytesRemaining < 0) {
      throw new java.io.EOFException();
    }
    transferStarted(dataSpec);
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (length == 0) {
      return 0;
    }
    if (bytesRemaining == 0) {
      return C.RESULT_END_OF_INPUT;
    }
    int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, length));
    if (read > 0) {
      bytesRemaining -= read;
      bytesTransferred(read);
    }
    return read;
  }

  @Nullable
  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws IOException {
    uri = null;
    if (file != null) {
      try {
        file.close();
      } finally {
        file = null;
        // The end is reported whenever a file was opened, even if open threw before the start was
        // reported; ExoPlayer reports it only after a started transfer.
        transferEnded();
      }
    }
  }
}
