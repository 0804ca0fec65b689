/*
 * Produces a HeaderViewHolder.HeaderViewModel from a Context. The Factory get() takes a Context
 * from the provider each time and builds a new view model. The static provideInstance and
 * newHeaderViewModel helpers build one from a provider or from a plain Context.
 */
package com.quatefen.tv.ui.main.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderViewHolder_HeaderViewModel_Factory implements Factory<HeaderViewHolder.HeaderViewModel> {
  private final Provider<Context> contextProvider;

  public HeaderViewHolder_HeaderViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HeaderViewHolder.HeaderViewModel get() {
    return provideInstance(contextProvider);
  }

  public static HeaderViewHolder_HeaderViewModel_Factory create(
      Provider<Context> contextProvider) {
    return new HeaderViewHolder_HeaderViewModel_Factory(contextProvider);
  }

  public static HeaderViewHolder.HeaderViewModel provideInstance(
      Provider<Context> contextProvider) {
    // The provider is queried on every call; a null provider fails here, not at construction.
    return new HeaderViewHolder.HeaderViewModel(contextProvider.get());
  }

  public static HeaderViewHolder.HeaderViewModel newHeaderViewModel(Context context) {
    return new HeaderViewHolder.HeaderViewModel(context);
  }
}
