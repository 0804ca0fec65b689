/*
 * Supplies a PushServiceBaseUrl by fetching a String from baseUrlProvider and passing it to the
 * static AppModule.providePushServiceBaseUrl$dreitv_prodAndroidRelease. The result goes through a
 * null check.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.pushserviceclient.PushServiceBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<PushServiceBaseUrl> {
  /**
   * Queried on each get(), so the String handed to the module is whatever this provider returns at
   * that moment.
   */
  private final Provider<String> baseUrlProvider;

  public AppModule_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory(
      Provider<String> baseUrlProvider) {
  this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public PushServiceBaseUrl get() {
  return provideInstance(baseUrlProvider);
  }

  public static AppModule_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory create(
      Provider<String> baseUrlProvider) {
    return new AppModule_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory(baseUrlProvider);
  }

  public static PushServiceBaseUrl provideInstance(Provider<String> baseUrlProvider) {
    return proxyProvidePushServiceBaseUrl$dreitv_prodAndroidRelease(baseUrlProvider.get());
  }

  /**
   * Takes the String directly, bypassing the provider. A null return from the module throws
   * NullPointerException with the shown message.
   */
  public static PushServiceBaseUrl proxyProvidePushServiceBaseUrl$dreitv_prodAndroidRelease(
      String baseUrl) {
    return Preconditions.checkNotNull(
        AppModule.providePushServiceBaseUrl$dreitv_prodAndroidRelease(baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
