/*
 * Supplies a CabStartupService by passing the startup API, the Android version, the app name and
 * the app version name to a method on CabStartupModule.Companion. The Companion instance is stored
 * with the providers and used as the receiver of that call. Unlike CabStartupService_Factory, this
 * path takes no SchedulerProvider, so whatever the Companion method returns decides how the
 * service gets one. A null result is rejected with a fixed message.
 */
package com.quatefen.cabstartup.dagger;

import com.quatefen.cabcommon.AndroidVersion;
import com.quatefen.cabcommon.AppNameForCab;
import com.quatefen.cabcommon.AppVersionName;
import com.quatefen.cabstartup.CabStartupApi;
import com.quatefen.cabstartup.CabStartupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CabStartupModule_Companion_ProvideCabStartup$cabstartup_releaseFactory implements Factory<CabStartupService> {
  /**
   * The Companion object whose provideCabStartup method builds the service. Because that method is
   * called on an instance, the instance has to be kept here.
   */
  private final CabStartupModule.Companion module;

  private final Provider<CabStartupApi> cabStartupApiProvider;

  private final Provider<AndroidVersion> androidVersionProvider;

  private final Provider<AppNameForCab> appNameForCabProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  public CabStartupModule_Companion_ProvideCabStartup$cabstartup_releaseFactory(
      CabStartupModule.Companion module, Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    this.module = module;
    this.cabStartupApiProvider = cabStartupApiProvider;
    this.androidVersionProvider = androidVersionProvider;
    this.appNameForCabProvider = appNameForCabProvider;
    this.appVersionNameProvider = appVersionNameProvider;
  }

  @Override
  public CabStartupService get() {
    // Reads all four providers again on every call and passes them, together with the Companion,
    // to provideInstance.
    return provideInstance(module, cabStartupApiProvider, androidVersionProvider, appNameForCabProvider, appVersionNameProvider);
  }

  public static CabStartupModule_Companion_ProvideCabStartup$cabstartup_releaseFactory create(
      CabStartupModule.Companion module, Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    return new CabStartupModule_Companion_ProvideCabStartup$cabstartup_releaseFactory(module, cabStartupApiProvider, androidVersionProvider, appNameForCabProvider, appVersionNameProvider);
  }

  public static CabStartupService provideInstance(CabStartupModule.Companion module,
      Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    // Resolves the providers in parameter order before the module method runs, so every dependency
    // already exists when the service is built.
    return proxyProvideCabStartup$cabstartup_release(module, cabStartupApiProvider.get(), androidVersionProvider.get(), appNameForCabProvider.get(), appVersionNameProvider.get());
  }

  public static CabStartupService proxyProvideCabStartup$cabstartup_release(
      CabStartupModule.Companion instance, CabStartupApi cabStartupApi, AndroidVersion androidVersion,
      AppNameForCab appNameForCab, AppVersionName appVersionName) {
    // checkNotNull enforces that the non-nullable binding never yields null, by throwing a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideCabStartup$cabstartup_release(cabStartupApi, androidVersion, appNameForCab, appVersionName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
