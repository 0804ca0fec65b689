/*
 * Supplies LoginErrorMessageProvider instances for Dagger from a single Context provider. get
 * resolves the context and passes it through the proxy method to AccessControlModule, then
 * null-checks the result. No instance is cached, so each get reaches the module again.
 */
package com.quatefen.accesscontrol.dagger;

import android.content.Context;

import com.quatefen.accesscontrol.LoginErrorMessageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessControlModule_ProvideLoginErrorMessageProvider$accesscontrol_releaseFactory implements Factory<LoginErrorMessageProvider> {
  private final Provider<Context> contextProvider;

  public AccessControlModule_ProvideLoginErrorMessageProvider$accesscontrol_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginErrorMessageProvider get() {
    return provideInstance(contextProvider);
  }

  public static LoginErrorMessageProvider provideInstance(Provider<Context> contextProvider) {
    // The only dependency is read here, once per call.
    return proxyProvideLoginErrorMessageProvider$accesscontrol_release(contextProvider.get());
  }

  public static AccessControlModule_ProvideLoginErrorMessageProvider$accesscontrol_releaseFactory create(
      Provider<Context> contextProvider) {
    // Stores the context provider without calling it.
    return new AccessControlModule_ProvideLoginErrorMessageProvider$accesscontrol_releaseFactory(contextProvider);
  }

  public static LoginErrorMessageProvider proxyProvideLoginErrorMessageProvider$accesscontrol_release(
      Context context) {
    LoginErrorMessageProvider loginErrorMessageProvider = AccessControlModule.provideLoginErrorMessageProvider$accesscontrol_release(context);
    // Throws NullPointerException with this message instead of returning a null provider.
    Preconditions.checkNotNull(loginErrorMessageProvider, "Cannot return null from a non-@Nullable @Provides method");
    return loginErrorMessageProvider;
  }
}
