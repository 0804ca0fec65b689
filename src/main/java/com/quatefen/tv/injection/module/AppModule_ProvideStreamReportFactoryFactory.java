/*
 * Supplies a StreamingReportManager.StreamReportFactory by taking a Context from contextProvider
 * and handing it to the static AppModule.provideStreamReportFactory. A null result throws
 * NullPointerException.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tv.report.StreamingReportManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStreamReportFactoryFactory implements Factory<StreamingReportManager.StreamReportFactory> {
  /**
   * Read on each get(), so every call builds its result from the Context the provider gives at
   * that point.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideStreamReportFactoryFactory(Provider<Context> contextProvider) {
  this.contextProvider = contextProvider;
  }

  @Override
  public StreamingReportManager.StreamReportFactory get() {
  return provideInstance(contextProvider);
  }

  public static AppModule_ProvideStreamReportFactoryFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideStreamReportFactoryFactory(contextProvider);
  }

  public static StreamingReportManager.StreamReportFactory provideInstance(
      Provider<Context> contextProvider) {
    return proxyProvideStreamReportFactory(contextProvider.get());
  }

  /**
   * Takes a Context directly, so it can be called without a Provider. The module's return value
   * must be non-null or checkNotNull throws.
   */
  public static StreamingReportManager.StreamReportFactory proxyProvideStreamReportFactory(
      Context context) {
    return Preconditions.checkNotNull(
        AppModule.provideStreamReportFactory(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
