/*
 * Builds a DreiTvUserStatusManager from five dependencies: external user storage, the subscription
 * service client, the access control manager, the EPG cache and the push registration manager.
 * get() passes the stored providers to provideInstance, which resolves each one and hands the
 * values to the proxy method. The proxy method calls the static
 * UserModule.provideDreiTvUserStatusManager and rejects null. If the push registration manager
 * provider is the factory in this package, resolving it also resolves token storage, a status
 * provider and a push service client. The factory keeps no result, so every get() repeats the
 * resolution.
 */
package com.quatefen.tv.dagger;

import com.quatefen.accesscontrol.AccessControlManager;
import com.quatefen.cabpushregistration.PushRegistrationManager;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;
import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.user.ExternalUserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideDreiTvUserStatusManagerFactory implements Factory<DreiTvUserStatusManager> {
  /**
   * Provider fields are fixed after construction; each get() calls them again.
   */
  private final Provider<ExternalUserStorage> externalUserStorageProvider;

  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  private final Provider<AccessControlManager> accessControlManagerProvider;

  private final Provider<EpgCache> epgCacheProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  /**
   * provideInstance dereferences all five providers without checking them, so a null provider
   * fails only when get() is first called.
   */
  public UserModule_ProvideDreiTvUserStatusManagerFactory(
      Provider<ExternalUserStorage> externalUserStorageProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    this.externalUserStorageProvider = externalUserStorageProvider;
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.accessControlManagerProvider = accessControlManagerProvider;
    this.epgCacheProvider = epgCacheProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
  }

  @Override
  public DreiTvUserStatusManager get() {
    return provideInstance(externalUserStorageProvider, subscriptionServiceClientProvider, accessControlManagerProvider, epgCacheProvider, pushRegistrationManagerProvider);
  }

  public static UserModule_ProvideDreiTvUserStatusManagerFactory create(
      Provider<ExternalUserStorage> externalUserStorageProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    return new UserModule_ProvideDreiTvUserStatusManagerFactory(externalUserStorageProvider, subscriptionServiceClientProvider, accessControlManagerProvider, epgCacheProvider, pushRegistrationManagerProvider);
  }

  public static DreiTvUserStatusManager provideInstance(
      Provider<ExternalUserStorage> externalUserStorageProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    // Left-to-right evaluation fixes the order: external storage, subscription client, access
    // control manager, EPG cache, then push registration manager; if an earlier provider throws,
    // the later ones are never asked.
    return proxyProvideDreiTvUserStatusManager(externalUserStorageProvider.get(), subscriptionServiceClientProvider.get(), accessControlManagerProvider.get(), epgCacheProvider.get(), pushRegistrationManagerProvider.get());
  }

  public static DreiTvUserStatusManager proxyProvideDreiTvUserStatusManager(
      ExternalUserStorage externalUserStorage, SubscriptionServiceClient subscriptionServiceClient,
      AccessControlManager accessControlManager, EpgCache epgCache,
      PushRegistrationManager pushRegistrationManager) {
    DreiTvUserStatusManager manager = UserModule.provideDreiTvUserStatusManager(externalUserStorage, subscriptionServiceClient, accessControlManager, epgCache, pushRegistrationManager);
    // Throws a NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
