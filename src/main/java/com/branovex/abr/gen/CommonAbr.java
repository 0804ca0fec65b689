package com.branovex.abr.gen;

import com.branovex.android.player.CLLibraryLoader;

/**
 * Wrapper of the native adaptive bitrate algorithm. Without the native library (not loaded) the
 * wrapper holds no native object: init() then fails and the caller runs without the algorithm.
 */
public class CommonAbr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CommonAbr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CommonAbr() {
    this(CLLibraryLoader.loaded ? abrJNI.new_CommonAbr() : 0, true);
  }

  protected static long getCPtr(CommonAbr obj) {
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
        abrJNI.delete_CommonAbr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates the named algorithm with the given configuration; false when it can't be created.
   */
  public boolean init(String name, Configuration configuration) {
    return swigCPtr != 0 && abrJNI.CommonAbr_create(swigCPtr, this, name, Configuration.getCPtr(configuration), configuration);
  }

  /**
   * Returns the index of the format to select, in the order the formats were added to the state.
   */
  public long selectIndex(State state, BandwidthMeter bandwidthMeter) {
    return abrJNI.CommonAbr_evaluate(swigCPtr, this, State.getCPtr(state), state, BandwidthMeter.getCPtr(bandwidthMeter), bandwidthMeter);
  }

  /**
   * Returns the index to switch to when the running download should be aborted, else the current
   * index.
   */
  public long checkAbort(State state, BandwidthMeter bandwidthMeter, long bufferedDurationUs, long durationUsToEnd, long elapsedSinceLastLoadedSegmentUs) {
    return abrJNI.CommonAbr_abortDownload(swigCPtr, this, State.getCPtr(state), state, BandwidthMeter.getCPtr(bandwidthMeter), bandwidthMeter, bufferedDurationUs, durationUsToEnd, elapsedSinceLastLoadedSegmentUs);
  }
}
