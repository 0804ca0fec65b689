/*
 * Declares how sessions are acquired from init data and how the manager is released.
 */
package com.google.android.exoplayer2.cas;

public interface CasSessionManager<T extends ExoMediaDescrambler> {
  @interface MODE {}

  @interface SOCMODEL {}

  int a();

  CasSession<T> f(byte[] initData);

  void release();

}
