/*
 * Provides a ReactivePurchasingService built from a Context. get() hands the module and the
 * context provider to provideInstance, which resolves the Context at that moment. It then calls
 * the module's provideReactivePurchasingService through the proxy method. The result must be
 * non-null and is not stored, so later get() calls reach the module again.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.rxamazoniap.ReactivePurchasingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideReactivePurchasingServiceFactory implements Factory<ReactivePurchasingService> {
  private final CoreAppModule.Companion module;

  /**
   * Resolved per get() call, not when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideReactivePurchasingServiceFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReactivePurchasingService get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideReactivePurchasingServiceFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideReactivePurchasingServiceFactory(module, contextProvider);
  }

  public static ReactivePurchasingService provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideReactivePurchasingService(module, contextProvider.get());
  }

  /**
   * Named applicationContext, but it holds whatever Context the provider returned; this method
   * does not check its kind.
   */
  public static ReactivePurchasingService proxyProvideReactivePurchasingService(
      CoreAppModule.Companion instance, Context applicationContext) {
    // A null service from the module is reported as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReactivePurchasingService(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
