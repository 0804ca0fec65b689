/*
 * Provides the GoogleManager by combining an Android Context, a SubscriptionServiceClient, a
 * DreiTvUserStatusManager and an RxGoogleBillingManager in UserModule.Companion. The factory
 * stores one provider for each of these, plus the module. get() hands them to provideInstance,
 * which resolves every provider and passes the four objects through the proxy method to the
 * module. If the supplied DreiTvUserStatusManager provider is backed by
 * UserModule_Companion_ProvideDreiTvUserStatusManagerFactory, resolving it here builds that
 * manager and its five inputs first. A null GoogleManager is rejected.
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

public final class UserModule_Companion_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory implements Factory<GoogleManager> {
  private final UserModule.Companion module;

  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider;

  public UserModule_Companion_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory(
      UserModule.Companion module, Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.rxGoogleBillingManagerProvider = rxGoogleBillingManagerProvider;
  }

  @Override
  public GoogleManager get() {
    // Forwards the stored providers unchanged, so each get() repeats all four lookups.
    return provideInstance(module, contextProvider, subscriptionServiceClientProvider, dreiTvUserStatusManagerProvider, rxGoogleBillingManagerProvider);
  }

  public static UserModule_Companion_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory create(
      UserModule.Companion module, Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    return new UserModule_Companion_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory(module, contextProvider, subscriptionServiceClientProvider, dreiTvUserStatusManagerProvider, rxGoogleBillingManagerProvider);
  }

  public static GoogleManager provideInstance(UserModule.Companion module,
      Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<RxGoogleBillingManager> rxGoogleBillingManagerProvider) {
    // Arguments are evaluated left to right: Context, subscription client, user status manager,
    // then billing manager. An exception from any provider prevents the later lookups and the
    // module call.
    return proxyProvideGoogleManager$dreitv_prodAndroidRelease(module, contextProvider.get(), subscriptionServiceClientProvider.get(), dreiTvUserStatusManagerProvider.get(), rxGoogleBillingManagerProvider.get());
  }

  public static GoogleManager proxyProvideGoogleManager$dreitv_prodAndroidRelease(
      UserModule.Companion instance, Context context,
      SubscriptionServiceClient subscriptionServiceClient,
      DreiTvUserStatusManager dreiTvUserStatusManager,
      RxGoogleBillingManager rxGoogleBillingManager) {
    // A null manager from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideGoogleManager$dreitv_prodAndroidRelease(context, subscriptionServiceClient, dreiTvUserStatusManager, rxGoogleBillingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
