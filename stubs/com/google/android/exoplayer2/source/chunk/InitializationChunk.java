// Stand-in for ExoPlayer's source.chunk.InitializationChunk (the modified ExoPlayer 2.x the tree is
// written against): loads a representation's initialization segment into its extractor.
package com.google.android.exoplayer2.source.chunk;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class InitializationChunk {

  private final DataSource dataSource;
  private final DataSpec dataSpec;
  private final ChunkExtractorWrapper extractorWrapper;

  public InitializationChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
      int trackSelectionReason, @Nullable Object trackSelectionData,
      ChunkExtractorWrapper extractorWrapper) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    this.extractorWrapper = extractorWrapper;
  }

  public void load() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      dataSource.open(dataSpec);
      byte[] buffer = new byte[4096];
      int read;
      while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
        out.write(buffer, 0, read);
      }
    } finally {
      dataSource.close();
    }
    // The whole segment is buffered and then handed over at once; ExoPlayer's chunk feeds the
    // extractor as it reads and can be cancelled and resumed.
    extractorWrapper.init(out.toByteArray());
  }
}
