/*
 * Supplies the MySubscriptionActivityConfig made by the static, argument-free
 * AppModule.provideMySubscriptionActivityConfig. It holds no state, so one shared factory serves
 * every caller.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.tv.mysubscription.MySubscriptionActivityConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMySubscriptionActivityConfigFactory implements Factory<MySubscriptionActivityConfig> {
  /**
   * Returned by every create() call. Each get() still calls the module method again.
   */
  private static final AppModule_ProvideMySubscriptionActivityConfigFactory INSTANCE = new AppModule_ProvideMySubscriptionActivityConfigFactory();

  @Override
  public MySubscriptionActivityConfig get() {
  return provideInstance();
  }

  public static AppModule_ProvideMySubscriptionActivityConfigFactory create() {
    return INSTANCE;
  }

  public static MySubscriptionActivityConfig provideInstance() {
    return proxyProvideMySubscriptionActivityConfig();
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static MySubscriptionActivityConfig proxyProvideMySubscriptionActivityConfig() {
    return Preconditions.checkNotNull(
        AppModule.provideMySubscriptionActivityConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
