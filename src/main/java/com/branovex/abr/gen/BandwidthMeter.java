/*
 * Holds a native bandwidth meter by its address and an ownership flag. getEstimateBitrateInfo
 * wraps the native estimate in a BitrateInfo that owns it, and delete, called directly or from
 * finalize, frees the native object at most once, and only when owned.
 */
package com.branovex.abr.gen;

/**
 * Wrapper of the native bandwidth meter base class.
 */
public class BandwidthMeter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected BandwidthMeter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BandwidthMeter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the address on the first call turns every later call, including the one from finalize,
   * into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        abrJNI.delete_BandwidthMeter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public BitrateInfo getEstimateBitrateInfo() {
    return new BitrateInfo(swigCPtr != 0 ? abrJNI.BandwidthMeter_getEstimateBitrateInfo(swigCPtr, this) : 0, true);
  }
}
