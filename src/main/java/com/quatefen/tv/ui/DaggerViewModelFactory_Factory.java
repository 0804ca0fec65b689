/*
 * Creates DaggerViewModelFactory instances from a map keyed by ViewModel class whose values are
 * ViewModel providers. get() resolves the map from creatorsProvider and builds a new factory on
 * every call. newDaggerViewModelFactory does the same from a map the caller has already resolved.
 */
package com.quatefen.tv.ui;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerViewModelFactory_Factory implements Factory<DaggerViewModelFactory> {
  /**
   * The map values are Provider<ViewModel>, not instances; this class resolves only the outer map
   * provider.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public DaggerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public DaggerViewModelFactory get() {
    return provideInstance(creatorsProvider);
  }

  public static DaggerViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    // A new DaggerViewModelFactory is built each time; no instance is kept.
    return new DaggerViewModelFactory(creatorsProvider.get());
  }

  public static DaggerViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new DaggerViewModelFactory_Factory(creatorsProvider);
  }

  public static DaggerViewModelFactory newDaggerViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new DaggerViewModelFactory(creators);
  }
}
