/*
 * Dagger factory that produces a NotificationServiceV1Client by calling a static provide method on
 * NotificationServiceModule, so it needs no module instance. get goes through provideInstance,
 * which resolves a Retrofit and passes it to the proxy. The proxy calls the module method and
 * null-checks the result. Each get() repeats the whole chain, because this class keeps no cached
 * client.
 */
package com.quatefen.tv.notificationserviceclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("KotlinInternal")
public final class NotificationServiceModule_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory implements Factory<NotificationServiceV1Client> {
  private final Provider<Retrofit> retrofitProvider;

  public NotificationServiceModule_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationServiceV1Client get() {
    return provideInstance(retrofitProvider);
  }

  public static NotificationServiceV1Client provideInstance(Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved from its provider on every call rather than held, so its scope decides
    // whether instances are shared.
    return proxyProvideNotificationServiceV1Client$notificationserviceclient_release(retrofitProvider.get());
  }

  public static NotificationServiceModule_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NotificationServiceModule_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory(retrofitProvider);
  }

  public static NotificationServiceV1Client proxyProvideNotificationServiceV1Client$notificationserviceclient_release(
      Retrofit retrofit) {
    // Static call through the class itself, unlike the companion-based factory that needs an
    // instance.
    NotificationServiceV1Client client = NotificationServiceModule.provideNotificationServiceV1Client$notificationserviceclient_release(retrofit);
    // A null return from the module fails here with NullPointerException instead of reaching the
    // caller.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
