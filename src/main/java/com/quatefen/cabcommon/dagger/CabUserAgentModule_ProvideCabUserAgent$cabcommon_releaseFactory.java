/*
 * Supplies a CabUserAgent to Dagger by reading an AppNameForUserAgent, a DeviceType and a Context
 * from their providers and passing them to CabUserAgentModule's provider method. The constructor
 * and create only store the module and the providers, so nothing is resolved until get runs. The
 * static provideInstance works from providers, while the proxy method takes values that are
 * already resolved. The proxy method throws a NullPointerException with a fixed message if the
 * module returns null. This class caches nothing, so any reuse of the result depends on the module
 * or the providers.
 */
package com.quatefen.cabcommon.dagger;

import android.content.Context;

import com.quatefen.cabcommon.AppNameForUserAgent;
import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.cabcommon.DeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CabUserAgentModule_ProvideCabUserAgent$cabcommon_releaseFactory implements Factory<CabUserAgent> {
  private final CabUserAgentModule module;

  private final Provider<AppNameForUserAgent> appNameForUserAgentProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<Context> contextProvider;

  public CabUserAgentModule_ProvideCabUserAgent$cabcommon_releaseFactory(CabUserAgentModule module,
      Provider<AppNameForUserAgent> appNameForUserAgentProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.appNameForUserAgentProvider = appNameForUserAgentProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call reads all three providers again, so each call makes a new request to the module.
   */
  @Override
  public CabUserAgent get() {
    return provideInstance(module, appNameForUserAgentProvider, deviceTypeProvider, contextProvider);
  }

  public static CabUserAgentModule_ProvideCabUserAgent$cabcommon_releaseFactory create(
      CabUserAgentModule module, Provider<AppNameForUserAgent> appNameForUserAgentProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<Context> contextProvider) {
    return new CabUserAgentModule_ProvideCabUserAgent$cabcommon_releaseFactory(module, appNameForUserAgentProvider, deviceTypeProvider, contextProvider);
  }

  public static CabUserAgent provideInstance(CabUserAgentModule module,
      Provider<AppNameForUserAgent> appNameForUserAgentProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<Context> contextProvider) {
    // Providers are read left to right: app name first, then device type, then context. A provider
    // that throws stops the later ones from being read.
    return proxyProvideCabUserAgent$cabcommon_release(module, appNameForUserAgentProvider.get(), deviceTypeProvider.get(), contextProvider.get());
  }

  public static CabUserAgent proxyProvideCabUserAgent$cabcommon_release(CabUserAgentModule instance,
      AppNameForUserAgent appNameForUserAgent, DeviceType deviceType, Context context) {
    // Preconditions.checkNotNull turns a null result from the module into an immediate failure,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideCabUserAgent$cabcommon_release(appNameForUserAgent, deviceType, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
