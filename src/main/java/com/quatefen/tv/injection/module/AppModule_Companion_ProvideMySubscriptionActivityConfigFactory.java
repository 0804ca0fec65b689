/*
 * Supplies a MySubscriptionActivityConfig by calling provideMySubscriptionActivityConfig on the
 * held AppModule.Companion instance, which needs no other dependency. The get() method delegates
 * to the static provideInstance, which delegates to the proxy method. Because nothing is cached,
 * each get() asks the module again.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.tv.mysubscription.MySubscriptionActivityConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideMySubscriptionActivityConfigFactory implements Factory<MySubscriptionActivityConfig> {
  private final AppModule.Companion module;

  public AppModule_Companion_ProvideMySubscriptionActivityConfigFactory(AppModule.Companion module) {
    this.module = module;
  }

  @Override
  public MySubscriptionActivityConfig get() {
    return provideInstance(module);
  }

  public static AppModule_Companion_ProvideMySubscriptionActivityConfigFactory create(
      AppModule.Companion module) {
    return new AppModule_Companion_ProvideMySubscriptionActivityConfigFactory(module);
  }

  public static MySubscriptionActivityConfig provideInstance(AppModule.Companion module) {
    return proxyProvideMySubscriptionActivityConfig(module);
  }

  public static MySubscriptionActivityConfig proxyProvideMySubscriptionActivityConfig(
      AppModule.Companion instance) {
    // A null config from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMySubscriptionActivityConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
