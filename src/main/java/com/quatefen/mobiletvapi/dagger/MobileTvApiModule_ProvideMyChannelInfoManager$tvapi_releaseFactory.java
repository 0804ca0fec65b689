/*
 * Supplies a MyChannelInfoManager built by
 * MobileTvApiModule.provideMyChannelInfoManager$tvapi_release from a TvServiceChannelsClient and a
 * SchedulerProvider. Each get() asks both providers for a value, client first, and passes the
 * values straight to the module method. A null manager from the module ends in a
 * NullPointerException with the @Provides message.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.rxschedulerprovider.SchedulerProvider;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideMyChannelInfoManager$tvapi_releaseFactory implements Factory<MyChannelInfoManager> {
  /**
   * Queried first in provideInstance, before the scheduler provider, since Java evaluates
   * arguments left to right.
   */
  private final Provider<TvServiceChannelsClient> tvServiceChannelsClientProvider;

  /**
   * The field is named after its type rather than with a Provider suffix, but it is still a
   * javax.inject.Provider whose get() yields the SchedulerProvider.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public MobileTvApiModule_ProvideMyChannelInfoManager$tvapi_releaseFactory(
      Provider<TvServiceChannelsClient> tvServiceChannelsClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.tvServiceChannelsClientProvider = tvServiceChannelsClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MyChannelInfoManager get() {
    return provideInstance(tvServiceChannelsClientProvider, schedulerProvider);
  }

  public static MobileTvApiModule_ProvideMyChannelInfoManager$tvapi_releaseFactory create(
      Provider<TvServiceChannelsClient> tvServiceChannelsClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MobileTvApiModule_ProvideMyChannelInfoManager$tvapi_releaseFactory(tvServiceChannelsClientProvider, schedulerProvider);
  }

  public static MyChannelInfoManager provideInstance(
      Provider<TvServiceChannelsClient> tvServiceChannelsClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return proxyProvideMyChannelInfoManager$tvapi_release(tvServiceChannelsClientProvider.get(), schedulerProvider.get());
  }

  /**
   * Takes dependencies that are already resolved, so it can be called without any Provider
   * wrapping; the values are forwarded unchanged.
   */
  public static MyChannelInfoManager proxyProvideMyChannelInfoManager$tvapi_release(
      TvServiceChannelsClient tvServiceChannelsClient, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(MobileTvApiModule.provideMyChannelInfoManager$tvapi_release(tvServiceChannelsClient, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
