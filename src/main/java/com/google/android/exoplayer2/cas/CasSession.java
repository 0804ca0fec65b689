package com.google.android.exoplayer2.cas;

import android.media.MediaCas;
import android.media.MediaCasException;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Provides access to a CAS session instance.
 *
 * @param <T> The type of {@link ExoMediaDescrambler} instantiated by the {@link CasSession}.
 */
public interface CasSession<T extends ExoMediaDescrambler> {

  /**
   * Called when the session is acquired.
   */
  void d(byte[] initData);

  /**
   * Returns the session identifier.
   */
  int a();

  /**
   * Returns the current state of the session.
   */
  @State
  int getState();

  CasSessionException getError();

  /**
   * Declared to throw MediaCasException; DefaultCasSession's version does nothing.
   */
  void b(byte[] sessionId) throws MediaCasException;

  /** Returns the {@link MediaCas.Session} held by the {@link CasSession}. */
  MediaCas.Session c() throws MediaCasException;

  /** The state of the {@link CasSession}. */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @interface State {}

  /**
   * Cas Session error
   */
  class CasSessionException extends Exception {

    /**
     * Carries only the cause, so getMessage() returns the cause's toString().
     */
    public CasSessionException(Throwable cause) {
      super(cause);
    }

  }

}
