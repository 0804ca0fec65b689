/*
 * Supplies the Context binding by calling provideApplicationContext$dreitv_prodAndroidRelease on a
 * held AppModule instance rather than its Companion. The get() method delegates through
 * provideInstance to the proxy method, and the module's Context passes through after a null check.
 * Other factories here read their Context through Provider<Context>.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContext$dreitv_prodAndroidReleaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContext$dreitv_prodAndroidReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static AppModule_ProvideApplicationContext$dreitv_prodAndroidReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideApplicationContext$dreitv_prodAndroidReleaseFactory(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvideApplicationContext$dreitv_prodAndroidRelease(module);
  }

  public static Context proxyProvideApplicationContext$dreitv_prodAndroidRelease(AppModule instance) {
    // A null Context from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApplicationContext$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
