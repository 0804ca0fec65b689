/*
 * Returns a ProductId by calling the module's provideProductId$tv_app_core_release method, reached
 * through get(), provideInstance and the proxy method. Only the module is held, so each request
 * goes straight back to it.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.ProductId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideProductId$tv_app_core_releaseFactory implements Factory<ProductId> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideProductId$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public ProductId get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideProductId$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideProductId$tv_app_core_releaseFactory(module);
  }

  /**
   * Static so it can be called with just a module and no factory instance.
   */
  public static ProductId provideInstance(CoreAppModule.Companion module) {
    return proxyProvideProductId$tv_app_core_release(module);
  }

  public static ProductId proxyProvideProductId$tv_app_core_release(
      CoreAppModule.Companion instance) {
    // Throws NullPointerException with this message when the module produces null.
    return Preconditions.checkNotNull(instance.provideProductId$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
