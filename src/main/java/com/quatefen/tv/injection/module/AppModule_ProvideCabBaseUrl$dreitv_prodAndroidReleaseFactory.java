/*
 * Supplies a CabBaseUrl from a Context through the static
 * AppModule.provideCabBaseUrl$dreitv_prodAndroidRelease, so no module instance is stored. The
 * get() method calls provideInstance, which takes the Context from contextProvider. The proxy
 * method then passes that Context to the static module method and checks the result.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.cabcommon.CabBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<CabBaseUrl> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory(
      Provider<Context> contextProvider) {
    // Only the provider is kept, and the Context itself is fetched when a value is requested.
    this.contextProvider = contextProvider;
  }

  @Override
  public CabBaseUrl get() {
    return provideInstance(contextProvider);
  }

  public static AppModule_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory(contextProvider);
  }

  public static CabBaseUrl provideInstance(Provider<Context> contextProvider) {
    // Each call fetches the Context again before the module call.
    return proxyProvideCabBaseUrl$dreitv_prodAndroidRelease(contextProvider.get());
  }

  public static CabBaseUrl proxyProvideCabBaseUrl$dreitv_prodAndroidRelease(Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(AppModule.provideCabBaseUrl$dreitv_prodAndroidRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
