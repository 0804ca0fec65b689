/*
 * Builds a GoogleManager from an Android Context, the subscription service client, the
 * DreiTvUserStatusManager and an RxGoogleBillingManager through the static
 * UserModule.provideGoogleManager$dreitv_prodAndroidRelease. get() passes the stored providers to
 * provideInstance, which resolves them and forwards the values to the proxy method, where null is
 * rejected. One input is the status manager. When the DreiTvUserStatusManager factory backs that
 * provider, resolving it triggers that factory's own five-dependency chain. Nothing is cached
 * here.
 */
package com.quatefen.tv.dagger;

import android.content.Context;

import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;
import com.quatefen.tv.google.GoogleManager;
import com.quatefen.tv.google.RxGoogleBillingManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory implements Factory<GoogleManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  /**
   * The status manager is also built from a SubscriptionServiceClient, so this factory can reach a
   * client both directly and inside the status manager; whether they are one object depends on how
   * that provider is bound.
   */
  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider;

  public UserModule_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory(
      Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.rxGoogleBillingManagerProvider = rxGoogleBillingManagerProvider;
  }

  @Override
  public GoogleManager get() {
    return provideInstance(contextProvider, subscriptionServiceClientProvider, dreiTvUserStatusManagerProvider, rxGoogleBillingManagerProvider);
  }

  public static UserModule_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory create(
      Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    return new UserModule_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory(contextProvider, subscriptionServiceClientProvider, dreiTvUserStatusManagerProvider, rxGoogleBillingManagerProvider);
  }

  public static GoogleManager provideInstance(Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    // Arguments are resolved left to right: context, subscription client, status manager, then
    // billing manager; if one throws, the later ones are not requested.
    return proxyProvideGoogleManager$dreitv_prodAndroidRelease(contextProvider.get(), subscriptionServiceClientProvider.get(), dreiTvUserStatusManagerProvider.get(), rxGoogleBillingManagerProvider.get());
  }

  public static GoogleManager proxyProvideGoogleManager$dreitv_prodAndroidRelease(Context context,
      SubscriptionServiceClient subscriptionServiceClient,
      DreiTvUserStatusManager dreiTvUserStatusManager,
      RxGoogleBillingManager rxGoogleBillingManager) {
    GoogleManager manager = UserModule.provideGoogleManager$dreitv_prodAndroidRelease(context, subscriptionServiceClient, dreiTvUserStatusManager, rxGoogleBillingManager);
    // A null manager throws a NullPointerException here.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
