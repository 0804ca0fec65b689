/*
 * Supplies a StreamingUrlLoader from four dependencies: the mobile TV API service, the user
 * streaming quality manager, the channel info manager and a DeviceIsRootedSource. It passes them
 * to the static StreamingModule.provideStreamingUrlLoader method. The get method calls
 * provideInstance, which resolves the four providers and forwards the values to
 * proxyProvideStreamingUrlLoader. The values are passed by position in the same order at every
 * step. Any reordering therefore has to match the module method's parameters.
 */
package com.quatefen.tv.streamingurlloader.dagger;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamingModule_ProvideStreamingUrlLoaderFactory implements Factory<StreamingUrlLoader> {
  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  private final Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider;

  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  /**
   * The DeviceIsRootedSource is handed to the module unchanged. This factory never reads it.
   */
  private final Provider<DeviceIsRootedSource> deviceIsRootedSourceProvider;

  /**
   * The constructor only stores providers. No dependency is created until get is called.
   */
  public StreamingModule_ProvideStreamingUrlLoaderFactory(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<DeviceIsRootedSource> deviceIsRootedSourceProvider) {
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.userStreamingQualityManagerProvider = userStreamingQualityManagerProvider;
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.deviceIsRootedSourceProvider = deviceIsRootedSourceProvider;
  }

  @Override
  public StreamingUrlLoader get() {
    // Every get resolves all providers again and calls the module method again. Nothing is cached
    // in this factory.
    return provideInstance(mobileTvApiServiceProvider, userStreamingQualityManagerProvider, myChannelInfoManagerProvider, deviceIsRootedSourceProvider);
  }

  public static StreamingModule_ProvideStreamingUrlLoaderFactory create(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<DeviceIsRootedSource> deviceIsRootedSourceProvider) {
    return new StreamingModule_ProvideStreamingUrlLoaderFactory(mobileTvApiServiceProvider, userStreamingQualityManagerProvider, myChannelInfoManagerProvider, deviceIsRootedSourceProvider);
  }

  public static StreamingUrlLoader provideInstance(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<DeviceIsRootedSource> deviceIsRootedSourceProvider) {
    // All four providers are resolved before the module is called. If any of them throws, the
    // module method is never reached.
    return proxyProvideStreamingUrlLoader(mobileTvApiServiceProvider.get(), userStreamingQualityManagerProvider.get(), myChannelInfoManagerProvider.get(), deviceIsRootedSourceProvider.get());
  }

  /**
   * Takes resolved instances, so it works without providers. The module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static StreamingUrlLoader proxyProvideStreamingUrlLoader(
      MobileTvApiService mobileTvApiService,
      UserStreamingQualityManager userStreamingQualityManager,
      MyChannelInfoManager myChannelInfoManager,
      DeviceIsRootedSource deviceIsRootedSource) {
    return Preconditions.checkNotNull(StreamingModule.provideStreamingUrlLoader(mobileTvApiService, userStreamingQualityManager, myChannelInfoManager, deviceIsRootedSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
