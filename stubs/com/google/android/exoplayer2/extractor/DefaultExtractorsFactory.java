// Stand-in for ExoPlayer's extractor.DefaultExtractorsFactory (the modified ExoPlayer 2.x the tree
// is written against): the default extractor choice.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {}
