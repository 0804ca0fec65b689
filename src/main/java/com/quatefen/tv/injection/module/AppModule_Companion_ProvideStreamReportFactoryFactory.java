/*
 * Supplies a StreamReportFactory that the AppModule.Companion instance builds from a Context. The
 * get() method calls provideInstance, which takes a Context from contextProvider and hands it to
 * proxyProvideStreamReportFactory. That method asks the module and rejects a null result. Since no
 * result is held, every get() produces a fresh call to the module.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tv.report.StreamingReportManager.StreamReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideStreamReportFactoryFactory implements Factory<StreamReportFactory> {
  private final AppModule.Companion module;

  /**
   * The Context is looked up only when a StreamReportFactory is requested, not in the constructor.
   */
  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideStreamReportFactoryFactory(AppModule.Companion module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StreamReportFactory get() {
    return provideInstance(module, contextProvider);
  }

  public static AppModule_Companion_ProvideStreamReportFactoryFactory create(
      AppModule.Companion module, Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideStreamReportFactoryFactory(module, contextProvider);
  }

  public static StreamReportFactory provideInstance(AppModule.Companion module,
      Provider<Context> contextProvider) {
    // The Context is fetched from the provider each time this runs.
    return proxyProvideStreamReportFactory(module, contextProvider.get());
  }

  public static StreamReportFactory proxyProvideStreamReportFactory(AppModule.Companion instance,
      Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideStreamReportFactory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
