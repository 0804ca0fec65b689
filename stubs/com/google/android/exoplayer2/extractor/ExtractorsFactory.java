// Stand-in for ExoPlayer's extractor.ExtractorsFactory (the modified ExoPlayer 2.x the tree is
// written against): a source's extractor choice; nothing in the tree asks it for extractors.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {}
