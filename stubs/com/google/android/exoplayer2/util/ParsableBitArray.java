// Stand-in for ExoPlayer's util.ParsableBitArray (the modified ExoPlayer 2.x the tree is written
// against): reads big-endian bit fields from a byte array.
package com.google.android.exoplayer2.util;

public final class ParsableBitArray {

  public byte[] data;
  private int bitPosition;

  public ParsableBitArray() {
    this(new byte[0]);
  }

  public ParsableBitArray(byte[] data) {
    this.data = data;
  }

  public void reset(byte[] data) {
    this.data = data;
    bitPosition = 0;
  }

  public void setPosition(int position) {
    bitPosition = position * 8;
  }

  public void skipBits(int numBits) {
    bitPosition += numBits;
  }

  public void skipBytes(int numBytes) {
    bitPosition += numBytes * 8;
  }

  public boolean readBit() {
    return readBits(1) == 1;
  }

  /** Reads up to 32 bits, most significant first. */
  public int readBits(int numBits) {
    int value = 0;
    for (int i = 0; i < numBits; i++) {
      int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
      value = (value << 1) | bit;
      bitPosition++;
    }
    return value;
  }
}
