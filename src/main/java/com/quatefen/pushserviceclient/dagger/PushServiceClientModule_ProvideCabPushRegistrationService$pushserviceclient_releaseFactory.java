/*
 * Builds a PushServiceClient by calling the static
 * PushServiceClientModule.provideCabPushRegistrationService$pushserviceclient_release method with
 * values from six providers. Because that method is static, this factory holds no module instance,
 * only the providers. get calls provideInstance, which calls get on each provider in parameter
 * order. The proxy method then runs the module method and rejects a null result. Nothing is
 * cached, so each get repeats the provider lookups and the module call.
 */
package com.quatefen.pushserviceclient.dagger;

import com.quatefen.cabcommon.AndroidVersion;
import com.quatefen.cabcommon.AppNameForCab;
import com.quatefen.cabcommon.AppVersionCode;
import com.quatefen.cabcommon.AppVersionName;
import com.quatefen.pushserviceclient.PushServiceApi;
import com.quatefen.pushserviceclient.PushServiceClient;
import com.quatefen.rxschedulerprovider.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushServiceClientModule_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory implements Factory<PushServiceClient> {
  /**
   * Providers are kept rather than values so that each get can obtain current instances from them.
   */
  private final Provider<PushServiceApi> pushServiceApiProvider;

  private final Provider<AppNameForCab> appNameForCabProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  private final Provider<AppVersionCode> appVersionCodeProvider;

  private final Provider<AndroidVersion> androidVersionProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the six providers only; calling them is deferred until get.
   */
  public PushServiceClientModule_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory(
      Provider<PushServiceApi> pushServiceApiProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<AppVersionCode> appVersionCodeProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.pushServiceApiProvider = pushServiceApiProvider;
    this.appNameForCabProvider = appNameForCabProvider;
    this.appVersionNameProvider = appVersionNameProvider;
    this.appVersionCodeProvider = appVersionCodeProvider;
    this.androidVersionProvider = androidVersionProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static way to build the factory with exactly the constructor's arguments.
   */
  public static PushServiceClientModule_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory create(
      Provider<PushServiceApi> pushServiceApiProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<AppVersionCode> appVersionCodeProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new PushServiceClientModule_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory(pushServiceApiProvider, appNameForCabProvider, appVersionNameProvider, appVersionCodeProvider, androidVersionProvider, schedulerProvider);
  }

  public static PushServiceClient provideInstance(
      Provider<PushServiceApi> pushServiceApiProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<AppVersionCode> appVersionCodeProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // The providers are resolved left to right before the module is called, so an exception from
    // any provider prevents the client from being created.
    return proxyProvideCabPushRegistrationService$pushserviceclient_release(pushServiceApiProvider.get(), appNameForCabProvider.get(), appVersionNameProvider.get(), appVersionCodeProvider.get(), androidVersionProvider.get(), schedulerProvider.get());
  }

  public static PushServiceClient proxyProvideCabPushRegistrationService$pushserviceclient_release(
      PushServiceApi pushServiceApi, AppNameForCab appNameForCab, AppVersionName appVersionName,
      AppVersionCode appVersionCode, AndroidVersion androidVersion,
      SchedulerProvider schedulerProvider) {
    // A static call on the module class, unlike the companion variant which invokes an instance
    // method.
    PushServiceClient client = PushServiceClientModule.provideCabPushRegistrationService$pushserviceclient_release(pushServiceApi, appNameForCab, appVersionName, appVersionCode, androidVersion, schedulerProvider);
    // Converts a null client into a NullPointerException with this message, so dependents never
    // receive null.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public PushServiceClient get() {
    // Passes the stored providers to provideInstance, so each call produces a client from fresh
    // provider values.
    return provideInstance(pushServiceApiProvider, appNameForCabProvider, appVersionNameProvider, appVersionCodeProvider, androidVersionProvider, schedulerProvider);
  }
}
