/*
 * Dagger factory that builds a NotificationServiceV1Client by calling the provide method on a
 * NotificationServiceModule.Companion instance. get forwards to provideInstance, which resolves a
 * Retrofit from its provider and hands it to the companion's method through the proxy. The proxy
 * rejects a null result. Nothing is cached, so every get() resolves Retrofit again and calls the
 * module method again.
 */
package com.quatefen.tv.notificationserviceclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("KotlinInternal")
public final class NotificationServiceModule_Companion_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory implements Factory<NotificationServiceV1Client> {
  /**
   * Companion object supplied by the caller; the provide method runs on this instance, not
   * statically.
   */
  private final NotificationServiceModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationServiceModule_Companion_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory(
      NotificationServiceModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationServiceV1Client get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Static form of get that takes the module and provider as arguments, so code can use it without
   * a factory object.
   */
  public static NotificationServiceV1Client provideInstance(
      NotificationServiceModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideNotificationServiceV1Client$notificationserviceclient_release(module, retrofitProvider.get());
  }

  public static NotificationServiceModule_Companion_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory create(
      NotificationServiceModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new NotificationServiceModule_Companion_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory(module, retrofitProvider);
  }

  public static NotificationServiceV1Client proxyProvideNotificationServiceV1Client$notificationserviceclient_release(
      NotificationServiceModule.Companion instance, Retrofit retrofit) {
    NotificationServiceV1Client client = instance.provideNotificationServiceV1Client$notificationserviceclient_release(retrofit);
    // Throws NullPointerException with this message if the module method returns null, so callers
    // never receive a null client.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
