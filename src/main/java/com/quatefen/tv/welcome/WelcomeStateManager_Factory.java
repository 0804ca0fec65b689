/*
 * Builds WelcomeStateManager objects for Dagger. An instance keeps six providers, and get() hands
 * them to provideInstance, which reads each one once and passes the values to the
 * WelcomeStateManager constructor in a fixed order. create mirrors the constructor.
 * newWelcomeStateManager calls the WelcomeStateManager constructor with values the caller already
 * holds, so no provider runs.
 */
package com.quatefen.tv.welcome;

import android.content.Context;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;
import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.google.GoogleManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeStateManager_Factory implements Factory<WelcomeStateManager> {
  /**
   * Held unevaluated: the Context is only obtained when get() or provideInstance runs, not when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  private final Provider<AmazonManager> amazonManagerProvider;

  private final Provider<GoogleManager> googleManagerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  public WelcomeStateManager_Factory(
      Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.amazonManagerProvider = amazonManagerProvider;
    this.googleManagerProvider = googleManagerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
  }

  @Override
  public WelcomeStateManager get() {
    // Every call builds a new WelcomeStateManager because this factory caches nothing. Any sharing
    // of one instance has to come from whatever wraps the factory.
    return provideInstance(
        contextProvider,
        subscriptionServiceClientProvider,
        mobileTvApiServiceProvider,
        amazonManagerProvider,
        googleManagerProvider,
        dreiTvUserStatusManagerProvider);
  }

  /**
   * Static, so a caller can build an instance from providers without a factory object. The six
   * get() calls run in argument order, context first, and a throw from any of them means no
   * WelcomeStateManager is created.
   */
  public static WelcomeStateManager provideInstance(
      Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider) {
    return new WelcomeStateManager(
        contextProvider.get(),
        subscriptionServiceClientProvider.get(),
        mobileTvApiServiceProvider.get(),
        amazonManagerProvider.get(),
        googleManagerProvider.get(),
        dreiTvUserStatusManagerProvider.get());
  }

  /**
   * Returns a new factory each time and does no null checks on the providers. A null provider
   * fails only when get() is called.
   */
  public static WelcomeStateManager_Factory create(
      Provider<Context> contextProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider) {
    return new WelcomeStateManager_Factory(
        contextProvider,
        subscriptionServiceClientProvider,
        mobileTvApiServiceProvider,
        amazonManagerProvider,
        googleManagerProvider,
        dreiTvUserStatusManagerProvider);
  }

  /** Proxies {@link WelcomeStateManager#WelcomeStateManager(Context,SubscriptionServiceClient,MobileTvApiService,AmazonManager,GoogleManager,DreiTvUserStatusManager)}. */
  public static WelcomeStateManager newWelcomeStateManager(
      Context applicationContext,
      SubscriptionServiceClient subscriptionServiceClient,
      MobileTvApiService mobileTvApiService,
      AmazonManager amazonManager,
      GoogleManager googleManager,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    // Makes the same constructor call as provideInstance but with plain values. The argument order
    // is the constructor's: context, subscription client, API service, Amazon manager, Google
    // manager, user status manager.
    return new WelcomeStateManager(applicationContext, subscriptionServiceClient, mobileTvApiService, amazonManager, googleManager, dreiTvUserStatusManager);
  }
}
