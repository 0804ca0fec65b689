/*
 * Feeds download samples to a native bandwidth estimator and reads back its estimate, in bps or as
 * a BitrateInfo. The subclass keeps its own native address beside the converted one held by the
 * base class, and delete releases both.
 */
package com.branovex.abr.gen;

import com.branovex.android.player.CLLibraryLoader;

/**
 * Wrapper of the native default bandwidth estimator. Without the native library samples are only
 * counted and the estimate stays the initial one (0 bps).
 */
public class DefaultBandwidthMeter extends BandwidthMeter {
  private transient long swigCPtr;
  /**
   * Counts every addSample call, with or without a native object, so the count can be higher than
   * the number of samples the estimator has seen.
   */
  private int sampleCount;

  protected DefaultBandwidthMeter(long cPtr, boolean cMemoryOwn) {
    // The base gets the address converted to the base type; a zero address stays zero, so without
    // the native library both addresses are 0.
    super(cPtr != 0 ? abrJNI.DefaultBandwidthMeter_SWIGUpcast(cPtr) : 0, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public DefaultBandwidthMeter(Configuration configuration) {
    this(CLLibraryLoader.loaded ? abrJNI.new_DefaultBandwidthMeter(Configuration.getCPtr(configuration), configuration) : 0, true);
  }

  protected static long getCPtr(DefaultBandwidthMeter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        abrJNI.delete_DefaultBandwidthMeter(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The shared ownership flag was cleared above, so the base call only zeroes its own address
    // and frees nothing a second time.
    super.delete();
  }

  public void addSample(long bytes, long elapsedMs, boolean isDownloadSample) {
    sampleCount++;
    if (swigCPtr != 0) {
      abrJNI.DefaultBandwidthMeter_push(swigCPtr, this, bytes, elapsedMs, isDownloadSample);
    }
  }

  public int getSampleCount() {
    return sampleCount;
  }

  public long getEstimate() {
    return swigCPtr != 0 ? abrJNI.DefaultBandwidthMeter_getEstimateBps(swigCPtr, this) : 0;
  }

  @Override
  public BitrateInfo getEstimateBitrateInfo() {
    return new BitrateInfo(swigCPtr != 0 ? abrJNI.DefaultBandwidthMeter_getEstimateBitrateInfo(swigCPtr, this) : 0, true);
  }
}
