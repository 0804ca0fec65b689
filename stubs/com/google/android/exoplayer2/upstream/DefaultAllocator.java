// Stand-in for ExoPlayer's upstream.DefaultAllocator (the modified ExoPlayer 2.x the tree is
// written against): the allocator a player hands its media periods, with the target size a load
// control sets. Nothing loads samples into it here, so it holds no bytes.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {

  private final int individualAllocationSize;
  private int targetBufferSize;
  private int allocatedCount;

  public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    this.individualAllocationSize = individualAllocationSize;
  }

  public synchronized void setTargetBufferSize(int targetBufferSize) {
    this.targetBufferSize = targetBufferSize;
  }

  public synchronized void reset() {
    targetBufferSize = 0;
    allocatedCount = 0;
  }

  @Override
  public synchronized int getTotalBytesAllocated() {
    return allocatedCount * individualAllocationSize;
  }
}
