/*
 * Supplies the WebSocketBaseUrl returned by the static, argument-free
 * AppModule.provideSocketBaseUrl$dreitv_prodAndroidRelease. A null value becomes a
 * NullPointerException.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.socket.WebSocketBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<WebSocketBaseUrl> {
  /**
   * Every create() returns this object. It has no fields, so one copy serves all callers.
   */
  private static final AppModule_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory INSTANCE = new AppModule_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory();

  @Override
  public WebSocketBaseUrl get() {
  return provideInstance();
  }

  public static AppModule_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory create() {
    return INSTANCE;
  }

  public static WebSocketBaseUrl provideInstance() {
    return proxyProvideSocketBaseUrl$dreitv_prodAndroidRelease();
  }

  /**
   * Calls the module anew on each get(). Nothing is stored between calls.
   */
  public static WebSocketBaseUrl proxyProvideSocketBaseUrl$dreitv_prodAndroidRelease() {
    return Preconditions.checkNotNull(
        AppModule.provideSocketBaseUrl$dreitv_prodAndroidRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
