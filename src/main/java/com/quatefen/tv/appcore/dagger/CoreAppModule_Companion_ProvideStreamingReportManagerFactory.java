/*
 * Assembles a StreamingReportManager from four dependencies: a SaferSharedPreferencesManager, a
 * MobileTvApiService, a Moshi instance and a StreamingReportManager.StreamReportFactory. The
 * factory holds one provider for each. On get(), provideInstance resolves all four and passes them
 * with the module into proxyProvideStreamingReportManager. That method calls the module's
 * provideStreamingReportManager and rejects a null result. Nothing is cached, so every get()
 * resolves the four providers again and calls the module again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.report.StreamingReportManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideStreamingReportManagerFactory implements Factory<StreamingReportManager> {
  private final CoreAppModule.Companion module;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Provides the nested StreamReportFactory type of StreamingReportManager, which the module
   * receives as its last argument.
   */
  private final Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider;

  /**
   * The constructor only stores the providers; none of them is queried until get() runs.
   */
  public CoreAppModule_Companion_ProvideStreamingReportManagerFactory(
      CoreAppModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider, Provider<Moshi> moshiProvider,
      Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider) {
    this.module = module;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.moshiProvider = moshiProvider;
    this.streamReportFactoryProvider = streamReportFactoryProvider;
  }

  @Override
  public StreamingReportManager get() {
    return provideInstance(module, saferSharedPreferencesManagerProvider, mobileTvApiServiceProvider, moshiProvider, streamReportFactoryProvider);
  }

  /**
   * Static factory taking the same five arguments in the same order as the constructor.
   */
  public static CoreAppModule_Companion_ProvideStreamingReportManagerFactory create(
      CoreAppModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider, Provider<Moshi> moshiProvider,
      Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider) {
    return new CoreAppModule_Companion_ProvideStreamingReportManagerFactory(module, saferSharedPreferencesManagerProvider, mobileTvApiServiceProvider, moshiProvider, streamReportFactoryProvider);
  }

  public static StreamingReportManager provideInstance(CoreAppModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider, Provider<Moshi> moshiProvider,
      Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // preferences manager, API service, Moshi, then report factory. If one of them throws, the
    // ones after it are not queried and the module method is not called.
    return proxyProvideStreamingReportManager(module, saferSharedPreferencesManagerProvider.get(), mobileTvApiServiceProvider.get(), moshiProvider.get(), streamReportFactoryProvider.get());
  }

  /**
   * Takes resolved dependencies so a caller that already holds them can skip the providers;
   * argument order must match the module method's parameter order.
   */
  public static StreamingReportManager proxyProvideStreamingReportManager(
      CoreAppModule.Companion instance, SaferSharedPreferencesManager saferSharedPreferencesManager,
      MobileTvApiService mobileTvApiService, Moshi moshi,
      StreamingReportManager.StreamReportFactory streamReportFactory) {
    // A null StreamingReportManager from the module causes NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStreamingReportManager(saferSharedPreferencesManager, mobileTvApiService, moshi, streamReportFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
