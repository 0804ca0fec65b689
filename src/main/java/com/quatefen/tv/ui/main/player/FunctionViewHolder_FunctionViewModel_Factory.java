/*
 * Creates a FunctionViewHolder.FunctionViewModel for each request. The Factory get() pulls a
 * Context from the stored provider and passes it to the constructor. The static methods allow the
 * same from a provider alone or from a Context already in hand.
 */
package com.quatefen.tv.ui.main.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FunctionViewHolder_FunctionViewModel_Factory implements Factory<FunctionViewHolder.FunctionViewModel> {
  private final Provider<Context> contextProvider;

  public FunctionViewHolder_FunctionViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FunctionViewHolder.FunctionViewModel get() {
    return provideInstance(contextProvider);
  }

  public static FunctionViewHolder_FunctionViewModel_Factory create(
      Provider<Context> contextProvider) {
    return new FunctionViewHolder_FunctionViewModel_Factory(contextProvider);
  }

  /**
   * Calls contextProvider.get() once per view model and keeps nothing between calls.
   */
  public static FunctionViewHolder.FunctionViewModel provideInstance(
      Provider<Context> contextProvider) {
    return new FunctionViewHolder.FunctionViewModel(contextProvider.get());
  }

  /**
   * Skips providers entirely; the given Context goes straight to the constructor.
   */
  public static FunctionViewHolder.FunctionViewModel newFunctionViewModel(Context context) {
    return new FunctionViewHolder.FunctionViewModel(context);
  }
}
