/*
 * Creates a DrmTodayEnvironment from a Context. The context provider is resolved inside
 * provideInstance when get() runs, and the resulting Context goes through
 * proxyProvideDrmTodayEnvironment to the module's provideDrmTodayEnvironment. A null result is
 * rejected, and no instance is cached by this factory.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.tv.player.drm.DrmTodayEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideDrmTodayEnvironmentFactory implements Factory<DrmTodayEnvironment> {
  private final CoreAppModule.Companion module;

  /**
   * Looked up on every get(), never during construction.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideDrmTodayEnvironmentFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DrmTodayEnvironment get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideDrmTodayEnvironmentFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideDrmTodayEnvironmentFactory(module, contextProvider);
  }

  public static DrmTodayEnvironment provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideDrmTodayEnvironment(module, contextProvider.get());
  }

  /**
   * The parameter is named applicationContext, but it receives whatever Context the provider
   * returns; nothing here checks which kind it is.
   */
  public static DrmTodayEnvironment proxyProvideDrmTodayEnvironment(CoreAppModule.Companion instance,
      Context applicationContext) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideDrmTodayEnvironment(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
