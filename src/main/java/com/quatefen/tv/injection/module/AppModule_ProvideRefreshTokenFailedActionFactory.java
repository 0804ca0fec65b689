/*
 * Supplies a RefreshTokenFailedAction by pulling a Context from contextProvider and giving it to
 * the static AppModule.provideRefreshTokenFailedAction. A null result is turned into a
 * NullPointerException.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.accesscontrol.RefreshTokenFailedAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRefreshTokenFailedActionFactory implements Factory<RefreshTokenFailedAction> {
  /**
   * Asked for a Context on every get(). This class keeps neither the Context nor the action it
   * builds.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideRefreshTokenFailedActionFactory(Provider<Context> contextProvider) {
  this.contextProvider = contextProvider;
  }

  @Override
  public RefreshTokenFailedAction get() {
  return provideInstance(contextProvider);
  }

  public static AppModule_ProvideRefreshTokenFailedActionFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideRefreshTokenFailedActionFactory(contextProvider);
  }

  public static RefreshTokenFailedAction provideInstance(Provider<Context> contextProvider) {
    return proxyProvideRefreshTokenFailedAction(contextProvider.get());
  }

  /**
   * Takes the Context directly, so it can be used without a Provider. provideInstance routes
   * through this method.
   */
  public static RefreshTokenFailedAction proxyProvideRefreshTokenFailedAction(Context context) {
    return Preconditions.checkNotNull(
        AppModule.provideRefreshTokenFailedAction(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
