/*
 * Assembles a DreiTvUserStatusManager from five collaborators: external user storage, subscription
 * service client, access control manager, EPG cache and push registration manager. The factory
 * keeps one provider per collaborator, plus the module. get() resolves every provider and passes
 * the resulting objects to UserModule.Companion.provideDreiTvUserStatusManager through the proxy
 * method. Because the providers are stored rather than the objects, none of these dependencies are
 * requested until get() is called, and they are requested again on each call. A null manager from
 * the module is rejected with an exception.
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

public final class UserModule_Companion_ProvideDreiTvUserStatusManagerFactory implements Factory<DreiTvUserStatusManager> {
  private final UserModule.Companion module;

  private final Provider<ExternalUserStorage> externalUserStorageProvider;

  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  private final Provider<AccessControlManager> accessControlManagerProvider;

  private final Provider<EpgCache> epgCacheProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  public UserModule_Companion_ProvideDreiTvUserStatusManagerFactory(UserModule.Companion module,
      Provider<ExternalUserStorage> externalUserStorageProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    this.module = module;
    this.externalUserStorageProvider = externalUserStorageProvider;
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.accessControlManagerProvider = accessControlManagerProvider;
    this.epgCacheProvider = epgCacheProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
  }

  @Override
  public DreiTvUserStatusManager get() {
    // Delegates to the static path, so the instance entry point and the static entry point build
    // the manager the same way.
    return provideInstance(module, externalUserStorageProvider, subscriptionServiceClientProvider, accessControlManagerProvider, epgCacheProvider, pushRegistrationManagerProvider);
  }

  public static UserModule_Companion_ProvideDreiTvUserStatusManagerFactory create(
      UserModule.Companion module, Provider<ExternalUserStorage> externalUserStorageProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    return new UserModule_Companion_ProvideDreiTvUserStatusManagerFactory(module, externalUserStorageProvider, subscriptionServiceClientProvider, accessControlManagerProvider, epgCacheProvider, pushRegistrationManagerProvider);
  }

  public static DreiTvUserStatusManager provideInstance(UserModule.Companion module,
      Provider<ExternalUserStorage> externalUserStorageProvider,
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    // Java evaluates these arguments left to right, so the providers are queried in this order:
    // external storage, subscription client, access control, EPG cache, push registration. If a
    // provider throws, the later ones are not asked and the module method is never reached.
    return proxyProvideDreiTvUserStatusManager(module, externalUserStorageProvider.get(), subscriptionServiceClientProvider.get(), accessControlManagerProvider.get(), epgCacheProvider.get(), pushRegistrationManagerProvider.get());
  }

  public static DreiTvUserStatusManager proxyProvideDreiTvUserStatusManager(
      UserModule.Companion instance, ExternalUserStorage externalUserStorage,
      SubscriptionServiceClient subscriptionServiceClient,
      AccessControlManager accessControlManager, EpgCache epgCache,
      PushRegistrationManager pushRegistrationManager) {
    // A null return from the module becomes a NullPointerException with the message below, instead
    // of a null manager entering the graph.
    return Preconditions.checkNotNull(
        instance.provideDreiTvUserStatusManager(externalUserStorage, subscriptionServiceClient, accessControlManager, epgCache, pushRegistrationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
