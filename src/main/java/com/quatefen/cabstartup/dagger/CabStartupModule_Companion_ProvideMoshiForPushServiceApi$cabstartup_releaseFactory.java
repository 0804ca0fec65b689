/*
 * Supplies a MoshiForCabStartupApi by calling a method on CabStartupModule.Companion that takes no
 * arguments. The factory has no providers, so the only thing a result depends on is the stored
 * Companion. A null result is rejected with a fixed message.
 */
package com.quatefen.cabstartup.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CabStartupModule_Companion_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory implements Factory<MoshiForCabStartupApi> {
  private final CabStartupModule.Companion module;

  public CabStartupModule_Companion_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory(
      CabStartupModule.Companion module) {
    this.module = module;
  }

  @Override
  public MoshiForCabStartupApi get() {
    // Calls the Companion method again on every call. This factory keeps no instance.
    return provideInstance(module);
  }

  public static CabStartupModule_Companion_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory create(
      CabStartupModule.Companion module) {
    return new CabStartupModule_Companion_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory(module);
  }

  public static MoshiForCabStartupApi provideInstance(CabStartupModule.Companion module) {
    return proxyProvideMoshiForPushServiceApi$cabstartup_release(module);
  }

  public static MoshiForCabStartupApi proxyProvideMoshiForPushServiceApi$cabstartup_release(
      CabStartupModule.Companion instance) {
    // A null return from the Companion method makes checkNotNull throw a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.provideMoshiForPushServiceApi$cabstartup_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
