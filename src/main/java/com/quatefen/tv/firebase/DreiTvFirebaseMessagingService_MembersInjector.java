/*
 * Assigns a push-registration manager to the pushRegistrationManager field of a messaging service
 * instance. injectMembers takes one manager from the provider on each call and passes it to the
 * static injectPushRegistrationManager, which can also be called directly with a manager the
 * caller already holds.
 */
package com.quatefen.tv.firebase;

import com.quatefen.cabpushregistration.PushRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DreiTvFirebaseMessagingService_MembersInjector implements MembersInjector<DreiTvFirebaseMessagingService> {
  /**
   * Queried once per injectMembers call; whether repeated calls yield the same manager depends on
   * the provider passed in.
   */
  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  public DreiTvFirebaseMessagingService_MembersInjector(
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
  }

  public static MembersInjector<DreiTvFirebaseMessagingService> create(
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    return new DreiTvFirebaseMessagingService_MembersInjector(pushRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(DreiTvFirebaseMessagingService instance) {
    injectPushRegistrationManager(instance, pushRegistrationManagerProvider.get());
  }

  public static void injectPushRegistrationManager(DreiTvFirebaseMessagingService instance,
      PushRegistrationManager pushRegistrationManager) {
    // Writes the field directly, so the field must be reachable from this package; the value is
    // stored as given, null included.
    instance.pushRegistrationManager = pushRegistrationManager;
  }
}
