// Stand-in for ExoPlayer's source.chunk.ChunkExtractorWrapper (the modified ExoPlayer 2.x the tree
// is written against): an extractor of a track's chunks and the sample formats it found.
package com.google.android.exoplayer2.source.chunk;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;

public final class ChunkExtractorWrapper {

  private final Extractor extractor;
  private final Format manifestFormat;
  @Nullable private Format[] sampleFormats;

  public ChunkExtractorWrapper(Extractor extractor, int primaryTrackType, Format manifestFormat,
      boolean enableEventMessageTrack) {
    this.extractor = extractor;
    this.manifestFormat = manifestFormat;
  }

  /** The formats of the extracted tracks, null before a chunk was read. */
  @Nullable
  public Format[] getSampleFormats() {
    return sampleFormats;
  }

  void init(byte[] initializationSegment) {
    sampleFormats = new Format[] {extractor.readFormat(initializationSegment, manifestFormat)};
  }
}
