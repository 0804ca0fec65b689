/*
 * Supplies a RefreshTokenFailedAction that the AppModule.Companion instance builds from a Context.
 * A call to get() goes through provideInstance, which fetches the Context from contextProvider.
 * The proxy method then passes that Context to the module and checks the result. No instance is
 * kept, so each get() yields whatever the module returns for that call.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.accesscontrol.RefreshTokenFailedAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideRefreshTokenFailedActionFactory implements Factory<RefreshTokenFailedAction> {
  private final AppModule.Companion module;

  /**
   * The Context is read lazily, on each request, and never at construction.
   */
  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideRefreshTokenFailedActionFactory(AppModule.Companion module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RefreshTokenFailedAction get() {
    return provideInstance(module, contextProvider);
  }

  public static AppModule_Companion_ProvideRefreshTokenFailedActionFactory create(
      AppModule.Companion module, Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideRefreshTokenFailedActionFactory(module, contextProvider);
  }

  public static RefreshTokenFailedAction provideInstance(AppModule.Companion module,
      Provider<Context> contextProvider) {
    // The Context is resolved here, immediately before the module call that uses it.
    return proxyProvideRefreshTokenFailedAction(module, contextProvider.get());
  }

  public static RefreshTokenFailedAction proxyProvideRefreshTokenFailedAction(
      AppModule.Companion instance, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideRefreshTokenFailedAction(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
