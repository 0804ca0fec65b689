/*
 * Provides an RxGoogleBillingManager built from a Context. provideInstance, reached from get(),
 * resolves the Context from its provider and passes it through proxyProvideRxGoogleBillingManager
 * to the module's provideRxGoogleBillingManager. A null result is rejected, and this factory keeps
 * no instance between calls.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.tv.google.RxGoogleBillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideRxGoogleBillingManagerFactory implements Factory<RxGoogleBillingManager> {
  private final CoreAppModule.Companion module;

  /**
   * Queried only when get() or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideRxGoogleBillingManagerFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxGoogleBillingManager get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideRxGoogleBillingManagerFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideRxGoogleBillingManagerFactory(module, contextProvider);
  }

  public static RxGoogleBillingManager provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideRxGoogleBillingManager(module, contextProvider.get());
  }

  /**
   * Lets a caller supply a Context it already holds, bypassing the provider.
   */
  public static RxGoogleBillingManager proxyProvideRxGoogleBillingManager(
      CoreAppModule.Companion instance, Context applicationContext) {
    // If the module returns null, NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideRxGoogleBillingManager(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
