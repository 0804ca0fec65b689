/*
 * Supplies a Picasso instance for channel icons by handing a Context to CoreAppModule's static
 * provides method. get() does no caching, so each call runs the module method again. Any reuse of
 * a single Picasso object must therefore come from the module method, not from this class.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideChannelIconPicasso$tv_app_core_releaseFactory implements Factory<Picasso> {
  /**
   * The Context is held as a Provider so it is resolved lazily, once per get(), rather than when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_ProvideChannelIconPicasso$tv_app_core_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    return provideInstance(contextProvider);
  }

  public static CoreAppModule_ProvideChannelIconPicasso$tv_app_core_releaseFactory create(
      Provider<Context> contextProvider) {
    return new CoreAppModule_ProvideChannelIconPicasso$tv_app_core_releaseFactory(contextProvider);
  }

  public static Picasso provideInstance(Provider<Context> contextProvider) {
    return proxyProvideChannelIconPicasso$tv_app_core_release(contextProvider.get());
  }

  public static Picasso proxyProvideChannelIconPicasso$tv_app_core_release(Context context) {
    return Preconditions.checkNotNull(CoreAppModule.provideChannelIconPicasso$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
