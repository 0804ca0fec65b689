/*
 * Supplies a PushServiceBaseUrl that the AppModule.Companion instance builds from a String. That
 * String comes from baseUrlProvider, a second binding resolved through the graph. The get() method
 * calls provideInstance, which reads the String and passes it to the proxy method. The proxy
 * method forwards the String to the module and rejects a null result.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.pushserviceclient.PushServiceBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<PushServiceBaseUrl> {
  private final AppModule.Companion module;

  /**
   * The String is read only when a PushServiceBaseUrl is requested, so that binding is not
   * resolved at construction time.
   */
  private final Provider<String> baseUrlProvider;

  public AppModule_Companion_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory(
      AppModule.Companion module, Provider<String> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public PushServiceBaseUrl get() {
    return provideInstance(module, baseUrlProvider);
  }

  public static AppModule_Companion_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory create(
      AppModule.Companion module, Provider<String> baseUrlProvider) {
    return new AppModule_Companion_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory(module, baseUrlProvider);
  }

  public static PushServiceBaseUrl provideInstance(AppModule.Companion module,
      Provider<String> baseUrlProvider) {
    // The String is fetched again on every call, and the module gets whatever that provider
    // currently returns.
    return proxyProvidePushServiceBaseUrl$dreitv_prodAndroidRelease(module, baseUrlProvider.get());
  }

  public static PushServiceBaseUrl proxyProvidePushServiceBaseUrl$dreitv_prodAndroidRelease(
      AppModule.Companion instance, String baseUrl) {
    // Throws NullPointerException with this message if the module returns null for the given
    // String.
    return Preconditions.checkNotNull(instance.providePushServiceBaseUrl$dreitv_prodAndroidRelease(baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
