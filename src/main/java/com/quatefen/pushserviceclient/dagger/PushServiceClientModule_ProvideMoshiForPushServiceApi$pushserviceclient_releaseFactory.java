/*
 * Supplies a MoshiForPushServiceApi by calling the static module method. The factory has no state,
 * so one shared INSTANCE serves every caller. get goes through provideInstance to the proxy
 * method, which rejects a null result.
 */
package com.quatefen.pushserviceclient.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushServiceClientModule_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory implements Factory<MoshiForPushServiceApi> {
  private static final PushServiceClientModule_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory INSTANCE = new PushServiceClientModule_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory();

  public static PushServiceClientModule_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory create(
      ) {
    // Returns the shared singleton rather than a new factory.
    return INSTANCE;
  }

  public static MoshiForPushServiceApi provideInstance() {
    return proxyProvideMoshiForPushServiceApi$pushserviceclient_release();
  }

  public static MoshiForPushServiceApi proxyProvideMoshiForPushServiceApi$pushserviceclient_release(
      ) {
    MoshiForPushServiceApi moshi = PushServiceClientModule.provideMoshiForPushServiceApi$pushserviceclient_release();
    // Null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable @Provides method");
    return moshi;
  }

  @Override
  public MoshiForPushServiceApi get() {
    return provideInstance();
  }
}
