/*
 * Carries the player's measurements to the native ABR algorithm. The caller fills the state
 * through the setters and adds formats, then passes it to CommonAbr.selectIndex or checkAbort, and
 * reads the indices and switch count back afterwards. Each accessor checks the native address
 * first, so a state made without the native library turns each setter into a no-op and each getter
 * into 0 or null.
 */
package com.branovex.abr.gen;

import com.branovex.android.player.CLLibraryLoader;

/**
 * Wrapper of the native ABR state: the player's measurements that the algorithm evaluates, and
 * the indices it keeps. Each setter writes the native field of the same meaning (the live flag,
 * heap size and sample count take the seeking flag, last download time and evaluation counter).
 * Without the native library the state holds nothing: setters are dropped and getters give the
 * empty state.
 */
public class State {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected State(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * The address is 0 when the native library isn't loaded. The ownership flag is set either way,
   * so delete frees only a real object.
   */
  public State() {
    this(CLLibraryLoader.loaded ? abrJNI.new_State() : 0, true);
  }

  protected static long getCPtr(State obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the address here also makes every later setter a no-op and every getter return 0 or
   * null, so use after delete never passes a freed address to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        abrJNI.delete_State(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTimestampMs(long value) {
    if (swigCPtr != 0) abrJNI.State_nowMs_set(swigCPtr, this, value);
  }

  public void setTargetBufferDurationMs(long value) {
    if (swigCPtr != 0) abrJNI.State_safeBufferSizeMs_set(swigCPtr, this, value);
  }

  public void setHighMediaTimeMs(long value) {
    if (swigCPtr != 0) abrJNI.State_maxBufferSizeMs_set(swigCPtr, this, value);
  }

  public void setCurrentPositionMs(long value) {
    if (swigCPtr != 0) abrJNI.State_seekRangeEndMs_set(swigCPtr, this, value);
  }

  public void setPreviousBufferLevelMs(long value) {
    if (swigCPtr != 0) abrJNI.State_lastBufferSizeMs_set(swigCPtr, this, value);
  }

  public void setHeapSize(long value) {
    if (swigCPtr != 0) abrJNI.State_lastSegmentDownloadMs_set(swigCPtr, this, value);
  }

  /**
   * Returns 0 without a native object, the same value an empty buffer gives.
   */
  public long getBufferLevelMs() {
    return swigCPtr != 0 ? abrJNI.State_currentBufferSizeMs_get(swigCPtr, this) : 0;
  }

  public void setBufferLevelMs(long value) {
    if (swigCPtr != 0) abrJNI.State_currentBufferSizeMs_set(swigCPtr, this, value);
  }

  public void setPlaybackPositionMs(long value) {
    if (swigCPtr != 0) abrJNI.State_playheadMs_set(swigCPtr, this, value);
  }

  public void setSegmentDurationMs(long value) {
    if (swigCPtr != 0) abrJNI.State_chunkLengthMs_set(swigCPtr, this, value);
  }

  /**
   * Takes a double, unlike the other numeric fields, so fractional rates such as 1.5 pass through
   * unchanged.
   */
  public void setPlaybackRate(double value) {
    if (swigCPtr != 0) abrJNI.State_playbackSpeed_set(swigCPtr, this, value);
  }

  public void setSafetyFactor(double value) {
    if (swigCPtr != 0) abrJNI.State_downloadTimeFactor_set(swigCPtr, this, value);
  }

  public void setPlaying(boolean value) {
    if (swigCPtr != 0) abrJNI.State_isPlaying_set(swigCPtr, this, value);
  }

  public void setLive(boolean value) {
    if (swigCPtr != 0) abrJNI.State_isSeeking_set(swigCPtr, this, value);
  }

  /**
   * The order of these calls fixes the indices that selectIndex returns and that setCurrentIndex
   * and setPreviousIndex refer to.
   */
  public void addFormat(Format format) {
    if (swigCPtr != 0) abrJNI.State_addFormat(swigCPtr, this, Format.getCPtr(format), format);
  }

  public void setCurrentIndex(int value) {
    if (swigCPtr != 0) abrJNI.State_currentBitrateIdx_set(swigCPtr, this, value);
  }

  /**
   * A state without a native object also reports index 0.
   */
  public int getCurrentIndex() {
    return swigCPtr != 0 ? abrJNI.State_currentBitrateIdx_get(swigCPtr, this) : 0;
  }

  public void setPreviousIndex(int value) {
    if (swigCPtr != 0) abrJNI.State_previousBitrateIdx_set(swigCPtr, this, value);
  }

  public void setSampleCount(long value) {
    if (swigCPtr != 0) abrJNI.State_evaluationCounter_set(swigCPtr, this, value);
  }

  public void setAbortCount(int value) {
    if (swigCPtr != 0) abrJNI.State_abortedDownloadCount_set(swigCPtr, this, value);
  }

  public int getSwitchCount() {
    return swigCPtr != 0 ? abrJNI.State_qualitySwitchCount_get(swigCPtr, this) : 0;
  }

  public void setSwitchCount(int value) {
    if (swigCPtr != 0) abrJNI.State_qualitySwitchCount_set(swigCPtr, this, value);
  }

  /**
   * Returns null without a native object, so callers must allow for a missing reason.
   */
  public String getTriggerReason() {
    return swigCPtr != 0 ? abrJNI.State_triggerReason_get(swigCPtr, this) : null;
  }
}
