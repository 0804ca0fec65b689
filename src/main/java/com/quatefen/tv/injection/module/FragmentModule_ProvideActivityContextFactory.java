/*
 * Supplies the fragment's host activity as a Context, the value FragmentModule binds under
 * @ActivityContext. It reads the activity through the held module on each get().
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideActivityContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProvideActivityContextFactory(FragmentModule module) {
  this.module = module;
  }

  @Override
  public Context get() {
  return provideInstance(module);
  }

  public static FragmentModule_ProvideActivityContextFactory create(FragmentModule module) {
    return new FragmentModule_ProvideActivityContextFactory(module);
  }

  public static Context provideInstance(FragmentModule module) {
    return proxyProvideActivityContext(module);
  }

  public static Context proxyProvideActivityContext(FragmentModule instance) {
    // A detached fragment makes getActivity() return null, so this throws NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNull(
        instance.provideActivityContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
