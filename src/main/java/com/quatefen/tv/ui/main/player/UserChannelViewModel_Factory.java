/*
 * Creates UserChannelViewModel instances for Dagger from a single Picasso dependency. get() and
 * provideInstance resolve the provider on every call, while newUserChannelViewModel takes a
 * Picasso that is already resolved.
 */
package com.quatefen.tv.ui.main.player;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserChannelViewModel_Factory implements Factory<UserChannelViewModel> {
  private final Provider<Picasso> iconPicassoProvider;

  public UserChannelViewModel_Factory(Provider<Picasso> iconPicassoProvider) {
    this.iconPicassoProvider = iconPicassoProvider;
  }

  @Override
  public UserChannelViewModel get() {
    return provideInstance(iconPicassoProvider);
  }

  public static UserChannelViewModel_Factory create(Provider<Picasso> iconPicassoProvider) {
    return new UserChannelViewModel_Factory(iconPicassoProvider);
  }

  public static UserChannelViewModel provideInstance(Provider<Picasso> iconPicassoProvider) {
    // One provider lookup per call and no caching here, so every call constructs a new view model.
    return new UserChannelViewModel(iconPicassoProvider.get());
  }

  public static UserChannelViewModel newUserChannelViewModel(Picasso iconPicasso) {
    return new UserChannelViewModel(iconPicasso);
  }
}
