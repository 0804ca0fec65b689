/*
 * Dagger factory for NoOpViewModel. create() hands out one shared factory, while get(),
 * provideInstance() and newNoOpViewModel() each build a new NoOpViewModel on every call.
 */
package com.quatefen.tv.ui.base.viewmodel;

import dagger.internal.Factory;

public final class NoOpViewModel_Factory implements Factory<NoOpViewModel> {
  private static final NoOpViewModel_Factory INSTANCE = new NoOpViewModel_Factory();

  @Override
  public NoOpViewModel get() {
    return provideInstance();
  }

  public static NoOpViewModel_Factory create() {
    return INSTANCE;
  }

  public static NoOpViewModel provideInstance() {
    return new NoOpViewModel();
  }

  public static NoOpViewModel newNoOpViewModel() {
    return new NoOpViewModel();
  }
}
