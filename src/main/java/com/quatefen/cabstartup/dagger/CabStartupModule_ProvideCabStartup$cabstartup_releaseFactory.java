/*
 * Supplies a CabStartupService from the same four inputs that the Companion variant in this
 * package uses. The difference is that it calls a static method on CabStartupModule, so it stores
 * no module instance. get reads the four providers in order and passes the values through the
 * proxy method. The proxy method rejects a null result.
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

public final class CabStartupModule_ProvideCabStartup$cabstartup_releaseFactory implements Factory<CabStartupService> {
  /**
   * Only providers are stored; with no module field, the static method on CabStartupModule is the
   * only way a service is built.
   */
  private final Provider<CabStartupApi> cabStartupApiProvider;

  private final Provider<AndroidVersion> androidVersionProvider;

  private final Provider<AppNameForCab> appNameForCabProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  public CabStartupModule_ProvideCabStartup$cabstartup_releaseFactory(
      Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    this.cabStartupApiProvider = cabStartupApiProvider;
    this.androidVersionProvider = androidVersionProvider;
    this.appNameForCabProvider = appNameForCabProvider;
    this.appVersionNameProvider = appVersionNameProvider;
  }

  @Override
  public CabStartupService get() {
    // Each call resolves all four providers again and makes a new call to the static module
    // method.
    return provideInstance(cabStartupApiProvider, androidVersionProvider, appNameForCabProvider, appVersionNameProvider);
  }

  public static CabStartupModule_ProvideCabStartup$cabstartup_releaseFactory create(
      Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    return new CabStartupModule_ProvideCabStartup$cabstartup_releaseFactory(cabStartupApiProvider, androidVersionProvider, appNameForCabProvider, appVersionNameProvider);
  }

  public static CabStartupService provideInstance(
      Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    // Providers are read in the order API, Android version, app name, then app version name. If
    // one throws, the later ones are never read.
    return proxyProvideCabStartup$cabstartup_release(cabStartupApiProvider.get(), androidVersionProvider.get(), appNameForCabProvider.get(), appVersionNameProvider.get());
  }

  public static CabStartupService proxyProvideCabStartup$cabstartup_release(
      CabStartupApi cabStartupApi, AndroidVersion androidVersion, AppNameForCab appNameForCab,
      AppVersionName appVersionName) {
    // The static call needs no receiver. checkNotNull throws this message if the method returns
    // null.
    return Preconditions.checkNotNull(CabStartupModule.provideCabStartup$cabstartup_release(cabStartupApi, androidVersion, appNameForCab, appVersionName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
