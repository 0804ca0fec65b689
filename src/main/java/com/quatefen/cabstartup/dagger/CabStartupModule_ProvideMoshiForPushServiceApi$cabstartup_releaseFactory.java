/*
 * Supplies the MoshiForCabStartupApi binding. The factory has no dependencies, so it is held in a
 * single shared INSTANCE. Every get() still calls CabStartupModule again, because the factory
 * stores no result.
 */
package com.quatefen.cabstartup.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CabStartupModule_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory
    implements Factory<MoshiForCabStartupApi> {
  /**
   * Safe to share because the factory has no fields. Each create() returns this same object.
   */
  private static final CabStartupModule_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory INSTANCE = new CabStartupModule_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory();

  public static CabStartupModule_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory create() {
    return INSTANCE;
  }

  public static MoshiForCabStartupApi provideInstance() {
    return proxyProvideMoshiForPushServiceApi$cabstartup_release();
  }

  public static MoshiForCabStartupApi proxyProvideMoshiForPushServiceApi$cabstartup_release() { 
    // A null from the module is turned into a NullPointerException with this message, not passed
    // on to callers.
    return Preconditions.checkNotNull(CabStartupModule.provideMoshiForPushServiceApi$cabstartup_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MoshiForCabStartupApi get() {
    return provideInstance();
  }
}
