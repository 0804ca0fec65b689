/*
 * Wraps a native EWMA estimator. Unlike the default meter, it hands its address to the base
 * unconverted and offers only the bitrate-info estimate.
 */
package com.branovex.abr.gen;

/**
 * Wrapper of the native EWMA bandwidth estimator; abrJNI's calls name it.
 */
public class EwmaBandwidthMeter extends BandwidthMeter {
  private transient long swigCPtr;

  protected EwmaBandwidthMeter(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        abrJNI.delete_EwmaBandwidthMeter(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The own delete has already cleared the shared ownership flag, so this only zeroes the base
    // address.
    super.delete();
  }

  @Override
  public BitrateInfo getEstimateBitrateInfo() {
    return new BitrateInfo(swigCPtr != 0 ? abrJNI.EwmaBandwidthMeter_getEstimateBitrateInfo(swigCPtr, this) : 0, true);
  }
}
