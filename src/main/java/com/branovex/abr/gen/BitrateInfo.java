package com.branovex.abr.gen;

/**
 * Wrapper of a native bitrate estimate. One without a native object is the initial (default)
 * estimate with no bitrate.
 */
public class BitrateInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected BitrateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BitrateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        abrJNI.delete_BitrateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getBitrate() {
    return swigCPtr != 0 ? abrJNI.BitrateInfo_bitrate_get(swigCPtr, this) : 0;
  }

  /**
   * True while the estimate is still the configured default, before any measurement.
   */
  public boolean isInitial() {
    return swigCPtr == 0 || abrJNI.BitrateInfo_isDefault_get(swigCPtr, this);
  }
}
