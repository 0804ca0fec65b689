// Stand-in for ExoPlayer's extractor.mkv.MatroskaExtractor (the modified ExoPlayer 2.x the tree is
// written against): a WebM initialization segment carries no pssh data, so the track keeps the
// manifest's format.
package com.google.android.exoplayer2.extractor.mkv;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;

public final class MatroskaExtractor implements Extractor {

  @Override
  public Format readFormat(byte[] initializationSegment, Format manifestFormat) {
    return manifestFormat;
  }
}
