// Stand-in for ExoPlayer's extractor.ts.ElementaryStreamReader (the modified ExoPlayer 2.x the
// tree is written against): reads the payload of PES packets, which PesReader unwraps.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface ElementaryStreamReader {

  void seek();

  void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

  /** flags hold TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR when the PES header sets it. */
  void packetStarted(long pesTimeUs, int flags);

  void consume(ParsableByteArray data);

  void packetFinished();
}
