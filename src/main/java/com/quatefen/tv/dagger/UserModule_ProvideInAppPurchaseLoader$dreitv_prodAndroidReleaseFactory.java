/*
 * Produces an InAppPurchaseLoader for dependency injection by fetching a RxGoogleBillingManager
 * from the held provider and passing it to UserModule's provider method. Both get() and the static
 * provideInstance end in the proxy method. The proxy throws a NullPointerException with a fixed
 * message if UserModule returns null, so callers never receive a null loader.
 */
package com.quatefen.tv.dagger;

import com.quatefen.tv.google.RxGoogleBillingManager;
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory implements Factory<InAppPurchaseLoader> {
  private final Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider;

  public UserModule_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory(
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    this.rxGoogleBillingManagerProvider = rxGoogleBillingManagerProvider;
  }

  @Override
  public InAppPurchaseLoader get() {
    // The provider is asked again on every call, so whether callers share one loader is decided by
    // that provider and UserModule, not by this class.
    return provideInstance(rxGoogleBillingManagerProvider);
  }

  public static InAppPurchaseLoader provideInstance(
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    return proxyProvideInAppPurchaseLoader$dreitv_prodAndroidRelease(rxGoogleBillingManagerProvider.get());
  }

  public static UserModule_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory create(
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    return new UserModule_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory(rxGoogleBillingManagerProvider);
  }

  public static InAppPurchaseLoader proxyProvideInAppPurchaseLoader$dreitv_prodAndroidRelease(
      RxGoogleBillingManager rxGoogleBillingManager) {
    return Preconditions.checkNotNull(UserModule.provideInAppPurchaseLoader$dreitv_prodAndroidRelease(rxGoogleBillingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
