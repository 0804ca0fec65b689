/*
 * Builds a PushServiceClient for Dagger by calling
 * provideCabPushRegistrationService$pushserviceclient_release on a
 * PushServiceClientModule.Companion instance. Six dependency providers are passed into it. The
 * path is get, then provideInstance, which pulls one value from each provider in parameter order,
 * then the proxy method, which invokes the module and rejects a null result. This class stores
 * nothing but the module and the providers. Each get call therefore asks every provider again and
 * calls the module method again, and it keeps no cached client.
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

public final class PushServiceClientModule_Companion_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory implements Factory<PushServiceClient> {
  /**
   * The companion object whose instance method actually creates the client; unlike providers it is
   * used as is, not resolved per call.
   */
  private final PushServiceClientModule.Companion module;

  private final Provider<PushServiceApi> pushServiceApiProvider;

  private final Provider<AppNameForCab> appNameForCabProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  private final Provider<AppVersionCode> appVersionCodeProvider;

  private final Provider<AndroidVersion> androidVersionProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Only stores the providers; none of them is called here, so dependencies are resolved lazily on
   * each get.
   */
  public PushServiceClientModule_Companion_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory(
      PushServiceClientModule.Companion module, Provider<PushServiceApi> pushServiceApiProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<AppVersionCode> appVersionCodeProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.pushServiceApiProvider = pushServiceApiProvider;
    this.appNameForCabProvider = appNameForCabProvider;
    this.appVersionNameProvider = appVersionNameProvider;
    this.appVersionCodeProvider = appVersionCodeProvider;
    this.androidVersionProvider = androidVersionProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same arguments in the same order.
   */
  public static PushServiceClientModule_Companion_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory create(
      PushServiceClientModule.Companion module,
      Provider<PushServiceApi> pushServiceApiProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<AppVersionCode> appVersionCodeProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new PushServiceClientModule_Companion_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory(module, pushServiceApiProvider, appNameForCabProvider, appVersionNameProvider, appVersionCodeProvider, androidVersionProvider, schedulerProvider);
  }

  /**
   * Resolves every provider before calling the module, so a failing provider stops creation before
   * the module method runs.
   */
  public static PushServiceClient provideInstance(PushServiceClientModule.Companion module,
      Provider<PushServiceApi> pushServiceApiProvider,
      Provider<AppNameForCab> appNameForCabProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<AppVersionCode> appVersionCodeProvider,
      Provider<AndroidVersion> androidVersionProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return proxyProvideCabPushRegistrationService$pushserviceclient_release(module, pushServiceApiProvider.get(), appNameForCabProvider.get(), appVersionNameProvider.get(), appVersionCodeProvider.get(), androidVersionProvider.get(), schedulerProvider.get());
  }

  /**
   * Takes already-resolved values, so callers that hold plain instances rather than providers can
   * create the client the same way.
   */
  public static PushServiceClient proxyProvideCabPushRegistrationService$pushserviceclient_release(
      PushServiceClientModule.Companion instance, PushServiceApi pushServiceApi,
      AppNameForCab appNameForCab, AppVersionName appVersionName, AppVersionCode appVersionCode,
      AndroidVersion androidVersion, SchedulerProvider schedulerProvider) {
    PushServiceClient client = instance.provideCabPushRegistrationService$pushserviceclient_release(pushServiceApi, appNameForCab, appVersionName, appVersionCode, androidVersion, schedulerProvider);
    // A null client from the module fails here with a NullPointerException carrying this message
    // instead of being handed to dependents.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public PushServiceClient get() {
    // Delegates with the stored fields, so every call yields whatever the module returns for fresh
    // provider values.
    return provideInstance(module, pushServiceApiProvider, appNameForCabProvider, appVersionNameProvider, appVersionCodeProvider, androidVersionProvider, schedulerProvider);
  }
}
