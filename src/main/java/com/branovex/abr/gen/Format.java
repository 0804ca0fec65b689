/*
 * Describes one stream format for the ABR state: create it, set its bitrate, width and height,
 * then pass it to State.addFormat. Without the native library its address is 0 and every setter is
 * dropped.
 */
package com.branovex.abr.gen;

import com.branovex.android.player.CLLibraryLoader;

/**
 * Wrapper of a native format description (bitrate and size) handed to the ABR state.
 */
public class Format {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Format(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Format() {
    this(CLLibraryLoader.loaded ? abrJNI.new_Format() : 0, true);
  }

  /**
   * A null format gives address 0 for the native call.
   */
  protected static long getCPtr(Format obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native format only when this wrapper owns it; the address is zeroed either way, so
   * later setters are dropped.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        abrJNI.delete_Format(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBitrate(long value) {
    if (swigCPtr != 0) {
      abrJNI.Format_bitrate_set(swigCPtr, this, value);
    }
  }

  public void setWidth(long value) {
    if (swigCPtr != 0) {
      abrJNI.Format_width_set(swigCPtr, this, value);
    }
  }

  public void setHeight(long value) {
    if (swigCPtr != 0) {
      abrJNI.Format_height_set(swigCPtr, this, value);
    }
  }
}
