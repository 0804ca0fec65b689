package com.branovex.abr.gen;

import com.branovex.android.player.CLLibraryLoader;

/**
 * Wrapper of the native key/value configuration of the adaptive bitrate algorithm. Without the
 * native library the values have nowhere to go and are dropped.
 */
public class Configuration {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Configuration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Configuration() {
    this(CLLibraryLoader.loaded ? abrJNI.new_Configuration() : 0, true);
  }

  protected static long getCPtr(Configuration obj) {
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
        abrJNI.delete_Configuration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void set(String key, String value) {
    if (swigCPtr != 0) {
      abrJNI.Configuration_put(swigCPtr, this, key, value);
    }
  }
}
