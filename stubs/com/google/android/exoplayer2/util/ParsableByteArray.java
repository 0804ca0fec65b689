// Stand-in for ExoPlayer's util.ParsableByteArray (the modified ExoPlayer 2.x the tree is written
// against): a byte array read from a position up to a limit.
package com.google.android.exoplayer2.util;

import java.nio.ByteBuffer;

public final class ParsableByteArray {

  public byte[] data;
  private int position;
  private int limit;

  public ParsableByteArray(byte[] data) {
    this(data, data.length);
  }

  public ParsableByteArray(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  public int bytesLeft() {
    return limit - position;
  }

  public int limit() {
    return limit;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    Assertions.checkArgument(position >= 0 && position <= limit, position);
    this.position = position;
  }

  public void skipBytes(int bytes) {
    setPosition(position + bytes);
  }

  public void readBytes(byte[] buffer, int offset, int length) {
    System.arraycopy(data, position, buffer, offset, length);
    position += length;
  }

  public void readBytes(ParsableBitArray bitArray, int length) {
    readBytes(bitArray.data, 0, length);
    bitArray.setPosition(0);
  }

  public void readBytes(ByteBuffer buffer, int length) {
    buffer.put(data, position, length);
    position += length;
  }

  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }
}
