// Stand-in for ExoPlayer's metadata.MetadataOutput (the modified ExoPlayer 2.x the tree is
// written against): receives the metadata a metadata renderer decodes.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {

  void onMetadata(Metadata metadata);
}
