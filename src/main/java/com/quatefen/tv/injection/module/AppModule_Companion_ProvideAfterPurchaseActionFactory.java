/*
 * Builds an AfterPurchaseAction from an EpgCache by calling
 * AppModule.Companion.provideAfterPurchaseAction. On each get, provideInstance takes a cache from
 * the EpgCache provider and passes it to the static proxy. The proxy throws NullPointerException
 * if the module returns null. The factory stores only its inputs and caches no result.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.mysubscription.AfterPurchaseAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideAfterPurchaseActionFactory implements Factory<AfterPurchaseAction> {
  private final AppModule.Companion module;

  /**
   * Queried inside provideInstance on every get, not at construction, so a cache that is
   * unavailable surfaces only when an action is requested.
   */
  private final Provider<EpgCache> epgCacheProvider;

  public AppModule_Companion_ProvideAfterPurchaseActionFactory(AppModule.Companion module,
      Provider<EpgCache> epgCacheProvider) {
    this.module = module;
    this.epgCacheProvider = epgCacheProvider;
  }

  @Override
  public AfterPurchaseAction get() {
    return provideInstance(module, epgCacheProvider);
  }

  public static AfterPurchaseAction provideInstance(AppModule.Companion module,
      Provider<EpgCache> epgCacheProvider) {
    return proxyProvideAfterPurchaseAction(module, epgCacheProvider.get());
  }

  public static AppModule_Companion_ProvideAfterPurchaseActionFactory create(
      AppModule.Companion module, Provider<EpgCache> epgCacheProvider) {
    return new AppModule_Companion_ProvideAfterPurchaseActionFactory(module, epgCacheProvider);
  }

  /**
   * Takes an EpgCache that is already resolved; the cache is passed to the module unchecked, and
   * only the module's return value is null-checked.
   */
  public static AfterPurchaseAction proxyProvideAfterPurchaseAction(AppModule.Companion instance,
      EpgCache epgCache) {
    return Preconditions.checkNotNull(instance.provideAfterPurchaseAction(epgCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
