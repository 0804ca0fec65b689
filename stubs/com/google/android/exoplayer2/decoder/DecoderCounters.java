// Stand-in for ExoPlayer's decoder.DecoderCounters (the modified ExoPlayer 2.x the tree is written
// against): the counters a renderer hands its listeners when it is enabled or disabled. The tree
// passes them on and reads none of them, and the stand-in decodes nothing, so it counts nothing.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
