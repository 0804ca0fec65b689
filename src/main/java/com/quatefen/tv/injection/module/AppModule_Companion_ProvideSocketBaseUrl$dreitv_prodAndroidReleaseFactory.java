/*
 * Supplies a WebSocketBaseUrl by calling provideSocketBaseUrl$dreitv_prodAndroidRelease on the
 * held AppModule.Companion instance, which needs no other input. The get() method goes through
 * provideInstance to the proxy method, and the value passes through unchanged after a null check.
 * The static create and proxy methods let a caller use the binding without the instance methods.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.socket.WebSocketBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<WebSocketBaseUrl> {
  private final AppModule.Companion module;

  public AppModule_Companion_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory(
      AppModule.Companion module) {
    this.module = module;
  }

  @Override
  public WebSocketBaseUrl get() {
    return provideInstance(module);
  }

  public static AppModule_Companion_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory create(
      AppModule.Companion module) {
    return new AppModule_Companion_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory(module);
  }

  public static WebSocketBaseUrl provideInstance(AppModule.Companion module) {
    return proxyProvideSocketBaseUrl$dreitv_prodAndroidRelease(module);
  }

  public static WebSocketBaseUrl proxyProvideSocketBaseUrl$dreitv_prodAndroidRelease(
      AppModule.Companion instance) {
    // A null WebSocketBaseUrl from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSocketBaseUrl$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
