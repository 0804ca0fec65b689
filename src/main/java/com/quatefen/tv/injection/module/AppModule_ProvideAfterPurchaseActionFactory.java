/*
 * Supplies an AfterPurchaseAction built from an EpgCache. It calls the static
 * AppModule.provideAfterPurchaseAction, so it holds no module instance. The get() method goes
 * through provideInstance, which reads the EpgCache from epgCacheProvider, then through the proxy
 * method, which checks the result for null.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.mysubscription.AfterPurchaseAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAfterPurchaseActionFactory implements Factory<AfterPurchaseAction> {
  private final Provider<EpgCache> epgCacheProvider;

  public AppModule_ProvideAfterPurchaseActionFactory(Provider<EpgCache> epgCacheProvider) {
    this.epgCacheProvider = epgCacheProvider;
  }

  @Override
  public AfterPurchaseAction get() {
    return provideInstance(epgCacheProvider);
  }

  public static AppModule_ProvideAfterPurchaseActionFactory create(
      Provider<EpgCache> epgCacheProvider) {
    return new AppModule_ProvideAfterPurchaseActionFactory(epgCacheProvider);
  }

  public static AfterPurchaseAction provideInstance(Provider<EpgCache> epgCacheProvider) {
    // The EpgCache is resolved at this point, once per call.
    return proxyProvideAfterPurchaseAction(epgCacheProvider.get());
  }

  public static AfterPurchaseAction proxyProvideAfterPurchaseAction(EpgCache epgCache) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(AppModule.provideAfterPurchaseAction(epgCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
