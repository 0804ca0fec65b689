// Stand-in for ExoPlayer's upstream.DefaultAllocator (the modified ExoPlayer 2.x the tree is
// written against): the allocator a player hands its media periods.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {

  public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {}
}
