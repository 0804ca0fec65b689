// Stand-in for ExoPlayer's extractor.Extractor (the modified ExoPlayer 2.x the tree is written
// against): reads a container. The stand-in's extractors read an initialization segment into the
// format of its track (with the DRM data it carries); they extract no samples.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;

public interface Extractor {

  /** The format of the segment's track: the manifest's format with what the segment adds. */
  Format readFormat(byte[] initializationSegment, Format manifestFormat);
}
