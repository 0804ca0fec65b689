/*
 * Supplies a Realm by passing a RealmConfiguration from its provider to
 * MobileTvApiModule.provideRealm$tvapi_release. It throws a NullPointerException with the
 * @Provides message if the module returns null.
 */
package com.quatefen.mobiletvapi.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideRealm$tvapi_releaseFactory implements Factory<Realm> {
  /**
   * Configuration source. It is read again on every get(), so each Realm request goes through the
   * module afresh.
   */
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public MobileTvApiModule_ProvideRealm$tvapi_releaseFactory(
      Provider<RealmConfiguration> realmConfigurationProvider) {
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Realm get() {
    return provideInstance(realmConfigurationProvider);
  }

  public static MobileTvApiModule_ProvideRealm$tvapi_releaseFactory create(
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new MobileTvApiModule_ProvideRealm$tvapi_releaseFactory(realmConfigurationProvider);
  }

  public static Realm provideInstance(Provider<RealmConfiguration> realmConfigurationProvider) {
    // Nothing in this class closes the returned Realm, so its lifetime is left to whoever
    // requested it.
    return proxyProvideRealm$tvapi_release(realmConfigurationProvider.get());
  }

  public static Realm proxyProvideRealm$tvapi_release(RealmConfiguration realmConfiguration) {
    return Preconditions.checkNotNull(MobileTvApiModule.provideRealm$tvapi_release(realmConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
