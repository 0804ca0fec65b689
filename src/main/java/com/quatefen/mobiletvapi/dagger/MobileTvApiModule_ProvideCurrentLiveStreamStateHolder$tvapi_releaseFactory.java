/*
 * Builds a CurrentLiveStreamStateHolder by resolving the MyChannelInfoManager provider and passing
 * the result to MobileTvApiModule. get() runs this chain every time it is called. The factory
 * keeps no instance of its own, so whether repeat calls share a holder depends only on what the
 * module method returns.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.tv.model.CurrentLiveStreamStateHolder;
import com.quatefen.tv.model.MyChannelInfoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideCurrentLiveStreamStateHolder$tvapi_releaseFactory
    implements Factory<CurrentLiveStreamStateHolder> {
  /**
   * Resolved again on every get(), not once when the factory is built.
   */
  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  public MobileTvApiModule_ProvideCurrentLiveStreamStateHolder$tvapi_releaseFactory(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider) {
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
  }

  public static MobileTvApiModule_ProvideCurrentLiveStreamStateHolder$tvapi_releaseFactory create(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider) {
    return new MobileTvApiModule_ProvideCurrentLiveStreamStateHolder$tvapi_releaseFactory(myChannelInfoManagerProvider);
  }

  public static CurrentLiveStreamStateHolder provideInstance(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider) {
    // The manager is fetched from the provider at this point, just before the module method runs.
    return proxyProvideCurrentLiveStreamStateHolder$tvapi_release(myChannelInfoManagerProvider.get());
  }

  public static CurrentLiveStreamStateHolder proxyProvideCurrentLiveStreamStateHolder$tvapi_release(
      MyChannelInfoManager myChannelInfoManager) { 
    // If the module method returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(MobileTvApiModule.provideCurrentLiveStreamStateHolder$tvapi_release(myChannelInfoManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CurrentLiveStreamStateHolder get() {
    return provideInstance(myChannelInfoManagerProvider);
  }
}
