/*
 * Supplies the host activity's support FragmentManager through the held FragmentModule. The
 * module's @PerFragment scope is not applied in this class, which calls the module on each get().
 */
package com.quatefen.tv.injection.module;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentManagerFactory(FragmentModule module) {
  this.module = module;
  }

  @Override
  public FragmentManager get() {
  return provideInstance(module);
  }

  public static FragmentModule_ProvideFragmentManagerFactory create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentManagerFactory(module);
  }

  public static FragmentManager provideInstance(FragmentModule module) {
    return proxyProvideFragmentManager(module);
  }

  public static FragmentManager proxyProvideFragmentManager(FragmentModule instance) {
    // A detached fragment fails earlier, inside provideFragmentManager, with a
    // NullPointerException. This check only catches a null manager.
    return Preconditions.checkNotNull(
        instance.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
