/*
 * Declares the native entry points for CommonAbr and its supporting objects: State, Format,
 * Configuration, the bandwidth meters, Ewma and BitrateInfo. Each object lives in native memory
 * and is held in Java as a long handle returned by a new_ method. Methods on an object take that
 * handle and, in most cases, the Java wrapper object next to it. The signatures set the flow: fill
 * a State through its setters and addFormat, then pass its handle with a bandwidth meter handle to
 * CommonAbr_evaluate or CommonAbr_abortDownload.
 */
package com.branovex.abr.gen;

/**
 * Every member is static, so this class holds no state of its own; all state lives behind the
 * handles.
 */
public class abrJNI {
  public final static native long new_CommonAbr();
	/**
	 * Reads a Configuration by handle, so that Configuration must not yet be deleted when this is
	 * called.
	 */
	public final static native boolean CommonAbr_create(long jarg1, CommonAbr jarg1_, String jarg2, long jarg3, Configuration jarg3_);
  /**
   * Returns a plain long rather than a wrapper object, so the caller decides how to interpret or
   * wrap the result.
   */
  public final static native long CommonAbr_evaluate(long jarg1, CommonAbr jarg1_, long jarg2, State jarg2_, long jarg3, BandwidthMeter jarg3_);
  /**
   * Takes the same handles as evaluate, plus three extra long arguments.
   */
  public final static native long CommonAbr_abortDownload(long jarg1, CommonAbr jarg1_, long jarg2, State jarg2_, long jarg3, BandwidthMeter jarg3_, long jarg4, long jarg5, long jarg6);
  /**
   * After delete, the handle must not be passed to any other method here.
   */
  public final static native void delete_CommonAbr(long jarg1);

  public final static native long new_State();
  /**
   * Most State fields can only be set from Java; only a few, such as currentBufferSizeMs and
   * currentBitrateIdx, also have getters.
   */
  public final static native void State_nowMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_safeBufferSizeMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_maxBufferSizeMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_seekRangeEndMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_lastBufferSizeMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_lastSegmentDownloadMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native long State_currentBufferSizeMs_get(long jarg1, State jarg1_);
  public final static native void State_currentBufferSizeMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_playheadMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_chunkLengthMs_set(long jarg1, State jarg1_, long jarg2);
  public final static native long State_chunkSizeBytes_get(long jarg1, State jarg1_);
  public final static native void State_playbackSpeed_set(long jarg1, State jarg1_, double jarg2);
  public final static native void State_downloadTimeFactor_set(long jarg1, State jarg1_, double jarg2);
  public final static native void State_isPlaying_set(long jarg1, State jarg1_, boolean jarg2);
  public final static native void State_isSeeking_set(long jarg1, State jarg1_, boolean jarg2);
  /**
   * Takes a Format handle, so a Format is built with new_Format and its setters before it is
   * added.
   */
  public final static native void State_addFormat(long jarg1, State jarg1_, long jarg2, Format jarg2_);
  /**
   * Collection and object fields come back as long handles, not as Java objects.
   */
  public final static native long State_formats_get(long jarg1, State jarg1_);
  public final static native long State_maxDesiredFormat_get(long jarg1, State jarg1_);
  public final static native void State_currentBitrateIdx_set(long jarg1, State jarg1_, int jarg2);
  public final static native int State_currentBitrateIdx_get(long jarg1, State jarg1_);
  public final static native void State_previousBitrateIdx_set(long jarg1, State jarg1_, int jarg2);
  public final static native void State_evaluationCounter_set(long jarg1, State jarg1_, long jarg2);
  public final static native void State_abortedDownloadCount_set(long jarg1, State jarg1_, int jarg2);
  public final static native int State_qualitySwitchCount_get(long jarg1, State jarg1_);
  public final static native void State_qualitySwitchCount_set(long jarg1, State jarg1_, int jarg2);
  public final static native String State_triggerReason_get(long jarg1, State jarg1_);
  public final static native long State_statistics_get(long jarg1, State jarg1_);
  public final static native long State_getStatisticsKeys(long jarg1, State jarg1_);
  public final static native void delete_State(long jarg1);

  /**
   * This is the only Ewma constructor variant declared here.
   */
  public final static native long new_Ewma__SWIG_1();
  public final static native void delete_Ewma(long jarg1);
	/**
	 * BitrateInfo has no constructor here; its handles come from the getEstimateBitrateInfo
	 * methods below.
	 */
	public final static native long BitrateInfo_bitrate_get(long jarg1, BitrateInfo jarg1_);
  public final static native void delete_BitrateInfo(long jarg1);
  public final static native boolean BitrateInfo_isDefault_get(long jarg1, BitrateInfo jarg1_);
  public final static native long new_Configuration();
  /**
   * Stores one String key and value; a Configuration is what new_DefaultBandwidthMeter and
   * CommonAbr_create receive.
   */
  public final static native void Configuration_put(long thiz, Configuration jarg1_, String key, String value);
  public final static native void delete_Configuration(long jarg1);

  /**
   * new BandwidthMeter
   */
  public final static native long new_DefaultBandwidthMeter(long theVal, Configuration configuration);
  public final static native long DefaultBandwidthMeter_getEstimateBitrateInfo(long jarg1, DefaultBandwidthMeter jarg1_);
	public final static native void DefaultBandwidthMeter_push(long jarg1, DefaultBandwidthMeter jarg1_, long jarg2, long jarg3, boolean jarg4);
	public final static native long DefaultBandwidthMeter_getEstimateBps(long jarg1, DefaultBandwidthMeter jarg1_);
	/**
	 * Turns a DefaultBandwidthMeter handle into a handle of its base type, for calls that expect a
	 * BandwidthMeter, such as CommonAbr_evaluate.
	 */
	public final static native long DefaultBandwidthMeter_SWIGUpcast(long jarg1);
  public final static native void delete_DefaultBandwidthMeter(long jarg1);
	public final static native long BandwidthMeter_getEstimateBitrateInfo(long jarg1, BandwidthMeter jarg1_);
  /**
   * Each type has its own delete_ method, and each handle is released through the one matching its
   * type.
   */
  public final static native void delete_BandwidthMeter(long jarg1);

  public final static native long new_Format();
  public final static native void Format_bitrate_set(long jarg1, Format jarg1_, long jarg2);
  public final static native void Format_width_set(long jarg1, Format jarg1_, long jarg2);
  public final static native void Format_height_set(long jarg1, Format jarg1_, long jarg2);
  public final static native void delete_Format(long jarg1);

  public static final native long EwmaBandwidthMeter_getEstimateBitrateInfo(long jarg1, EwmaBandwidthMeter jarg1_);
  public static final native void delete_EwmaBandwidthMeter(long thiz);
}
