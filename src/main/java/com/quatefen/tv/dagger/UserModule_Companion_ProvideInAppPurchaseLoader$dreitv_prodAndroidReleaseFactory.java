/*
 * Supplies an InAppPurchaseLoader that UserModule.Companion builds from an RxGoogleBillingManager.
 * The billing manager provider is stored at construction, and each get() resolves it in
 * provideInstance. The result goes, with the module, to the proxy method, which calls the module
 * and throws on a null loader. The same billing manager type is also an input to the GoogleManager
 * factory; whether both see one instance depends on the providers supplied.
 */
package com.quatefen.tv.dagger;

import com.quatefen.tv.google.RxGoogleBillingManager;
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory implements Factory<InAppPurchaseLoader> {
  private final UserModule.Companion module;

  /**
   * Queried on each get() rather than once, so no billing manager is requested until a loader is.
   */
  private final Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider;

  public UserModule_Companion_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory(
      UserModule.Companion module,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    this.module = module;
    this.rxGoogleBillingManagerProvider = rxGoogleBillingManagerProvider;
  }

  @Override
  public InAppPurchaseLoader get() {
    return provideInstance(module, rxGoogleBillingManagerProvider);
  }

  public static UserModule_Companion_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory create(
      UserModule.Companion module,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    return new UserModule_Companion_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory(module, rxGoogleBillingManagerProvider);
  }

  public static InAppPurchaseLoader provideInstance(UserModule.Companion module,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    return proxyProvideInAppPurchaseLoader$dreitv_prodAndroidRelease(module, rxGoogleBillingManagerProvider.get());
  }

  public static InAppPurchaseLoader proxyProvideInAppPurchaseLoader$dreitv_prodAndroidRelease(
      UserModule.Companion instance, RxGoogleBillingManager rxGoogleBillingManager) {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideInAppPurchaseLoader$dreitv_prodAndroidRelease(rxGoogleBillingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
