/*
 * Exception that carries an integer reason code, with an optional underlying cause handed to
 * Exception.
 */
package com.google.android.exoplayer2.cas;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Thrown when CAS/DRM scheme is not supported.
 */
public class UnsupportedCasException extends Exception {

  /**
   * Reason has source retention, so the annotation serves compile-time checks only and is absent
   * at run time.
   */
  @Reason
  public final int reason;

  public UnsupportedCasException(@Reason int reason) {
    super();
    this.reason = reason;
  }

  public UnsupportedCasException(@Reason int reason, Exception cause) {
    super(cause);
    this.reason = reason;
  }

  /**
   * Reason this exception was thrown.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  public @interface Reason {
  }
}
