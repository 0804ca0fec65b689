// Part of the stand-in for ExoPlayer (the modified ExoPlayer 2.x the tree is written against): the
// reading that AssetDataSource and ContentDataSource share, from the stream that each opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

abstract class InputStreamDataSource extends BaseDataSource {

  @Nullable private InputStream inputStream;
  @Nullable private Uri uri;
  private long bytesRemaining;

  InputStreamDataSource() {
    super(/* isNetwork= */ false);
  }

  abstract InputStream openStream(Uri uri) throws IOException;

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    uri = dataSpec.uri;
    transferInitializing(dataSpec);
    inputStream = openStream(dataSpec.uri);
    if (inputStream.skip(dataSpec.position) < dataSpec.position) {
      throw new EOFException();
    }
    bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? Long.MAX_VALUE : dataSpec.length;
    transferStarted(dataSpec);
    // Returns the spec's length, C.LENGTH_UNSET when unset, where ExoPlayer's asset and content
    // sources report the length they find.
    return dataSpec.length;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    if (length == 0) {
      return 0;
    }
    if (bytesRemaining == 0) {
      return C.RESULT_END_OF_INPUT;
    }
    int read = inputStream.read(buffer, offset, (int) Math.min(bytesRemaining, length));
    if (read == -1) {
      // ExoPlayer's sources fail here with an end-of-file error if a set length is unmet.
      return C.RESULT_END_OF_INPUT;
    }
    bytesRemaining -= read;
    bytesTransferred(read);
    return read;
  }

  @Nullable
  @Override
  public final Uri getUri() {
    return uri;
  }

  @Override
  public final void close() throws IOException {
    uri = null;
    if (inputStream != null) {
      try {
        inputStream.close();
      } finally {
        inputStream = null;
        transferEnded();
      }
    }
  }
}
