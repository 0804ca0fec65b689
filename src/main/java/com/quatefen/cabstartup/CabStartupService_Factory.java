/*
 * Builds a CabStartupService for Dagger by calling its constructor directly, with no module. It
 * takes five inputs: the startup API, the Android version, the app name, the app version name and
 * a SchedulerProvider. get reads all five providers and passes the values by position, so the
 * argument order here must match the order of the constructor's parameters. newCabStartupService
 * serves callers that already have resolved values.
 */
package com.quatefen.cabstartup;

import com.quatefen.cabcommon.AndroidVersion;
import com.quatefen.cabcommon.AppNameForCab;
import com.quatefen.cabcommon.AppVersionName;
import com.quatefen.rxschedulerprovider.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CabStartupService_Factory implements Factory<CabStartupService> {
  private final Provider<CabStartupApi> cabStartupApiProvider;

  private final Provider<AndroidVersion> androidVersionProvider;

  private final Provider<AppNameForCab> appNameForCabProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  /**
   * A Provider of SchedulerProvider. Its get returns the SchedulerProvider object that is handed
   * to the service, not a provider of schedulers.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public CabStartupService_Factory(Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider, Provider<AppVersionName> appVersionNameProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.cabStartupApiProvider = cabStartupApiProvider;
    this.androidVersionProvider = androidVersionProvider;
    this.appNameForCabProvider = appNameForCabProvider;
    this.appVersionNameProvider = appVersionNameProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CabStartupService get() {
    // Each call reads every provider again and builds a new service; this factory does not cache.
    return provideInstance(cabStartupApiProvider, androidVersionProvider, appNameForCabProvider, appVersionNameProvider, schedulerProvider);
  }

  public static CabStartupService_Factory create(Provider<CabStartupApi> cabStartupApiProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new CabStartupService_Factory(cabStartupApiProvider, androidVersionProvider, appNameForCabProvider, appVersionNameProvider, schedulerProvider);
  }

  public static CabStartupService newCabStartupService(CabStartupApi cabStartupApi,
      AndroidVersion androidVersion, AppNameForCab appNameForCab, AppVersionName appVersionName,
      SchedulerProvider schedulerProvider) {
    // Takes values that are already resolved, so no provider is consulted here.
    return new CabStartupService(cabStartupApi, androidVersion, appNameForCab, appVersionName, schedulerProvider);
  }

  public static CabStartupService provideInstance(
      Provider<CabStartupApi> cabStartupApiProvider, Provider<AndroidVersion> androidVersionProvider,
      Provider<AppNameForCab> appNameForCabProvider, Provider<AppVersionName> appVersionNameProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Providers are read in argument order. If one throws, the later ones are not read and no
    // service is created.
    return new CabStartupService(cabStartupApiProvider.get(), androidVersionProvider.get(), appNameForCabProvider.get(), appVersionNameProvider.get(), schedulerProvider.get());
  }
}
