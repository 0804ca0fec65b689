/*
 * Supplies a MoshiForPushServiceApi by calling the companion module's provide method. Control runs
 * from get through provideInstance to the proxy method, and the proxy rejects a null result. There
 * are no dependencies, so the module instance is the only state held.
 */
package com.quatefen.pushserviceclient.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushServiceClientModule_Companion_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory implements Factory<MoshiForPushServiceApi> {
  /**
   * Instance whose provideMoshiForPushServiceApi method creates the value on each get.
   */
  private final PushServiceClientModule.Companion module;

  public PushServiceClientModule_Companion_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory(
      PushServiceClientModule.Companion module) {
    this.module = module;
  }

  public static PushServiceClientModule_Companion_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory create(
      PushServiceClientModule.Companion module) {
    return new PushServiceClientModule_Companion_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory(module);
  }

  public static MoshiForPushServiceApi provideInstance(PushServiceClientModule.Companion module) {
    return proxyProvideMoshiForPushServiceApi$pushserviceclient_release(module);
  }

  public static MoshiForPushServiceApi proxyProvideMoshiForPushServiceApi$pushserviceclient_release(
      PushServiceClientModule.Companion instance) {
    MoshiForPushServiceApi moshi = instance.provideMoshiForPushServiceApi$pushserviceclient_release();
    // A null return triggers a NullPointerException with this message.
    Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable @Provides method");
    return moshi;
  }

  @Override
  public MoshiForPushServiceApi get() {
    return provideInstance(module);
  }
}
