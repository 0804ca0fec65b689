/*
 * Builds a Picasso image loader through the companion module and passes it a Context obtained from
 * the injected provider. get() calls provideInstance, which resolves the Context and hands it to
 * the proxy. This class stores no Picasso, so each get() invokes the module's provider method
 * again.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideChannelIconPicasso$tv_app_core_releaseFactory implements Factory<Picasso> {
  private final CoreAppModule.Companion module;

  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideChannelIconPicasso$tv_app_core_releaseFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // This class adds no caching, so whether repeated get() calls share one Picasso depends
    // entirely on what the module method returns.
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideChannelIconPicasso$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideChannelIconPicasso$tv_app_core_releaseFactory(module, contextProvider);
  }

  public static Picasso provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideChannelIconPicasso$tv_app_core_release(module, contextProvider.get());
  }

  public static Picasso proxyProvideChannelIconPicasso$tv_app_core_release(
      CoreAppModule.Companion instance, Context context) {
    // A null Picasso from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideChannelIconPicasso$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
