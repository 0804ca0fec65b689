/*
 * Dagger members injector for ChannelReorderFragment. It holds a Picasso provider and a
 * MyChannelInfoManager provider, and injectMembers takes one value from each and writes it
 * straight into the fragment's matching field. The constructor and create only capture the
 * providers. Nothing is fetched until injectMembers runs, so each call gets whatever instance the
 * providers' bindings hand out at that moment.
 */
package com.quatefen.tv.ui.channelreorder;

import com.quatefen.tv.model.MyChannelInfoManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelReorderFragment_MembersInjector implements MembersInjector<ChannelReorderFragment> {

  private final Provider<Picasso> iconPicassoProvider;

  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  public ChannelReorderFragment_MembersInjector(Provider<Picasso> iconPicassoProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider) {
    this.iconPicassoProvider = iconPicassoProvider;
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
  }

  public static MembersInjector<ChannelReorderFragment> create(
      Provider<Picasso> iconPicassoProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider) {
    return new ChannelReorderFragment_MembersInjector(iconPicassoProvider, myChannelInfoManagerProvider);
  }

  @Override
  public void injectMembers(ChannelReorderFragment instance) {
    // Picasso is written before the manager, and the two writes don't depend on each other.
    injectIconPicasso(instance, iconPicassoProvider.get());
    injectMyChannelInfoManager(instance, myChannelInfoManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment field must be visible from this package and can't
   * be private.
   */
  public static void injectIconPicasso(ChannelReorderFragment instance, Picasso iconPicasso) {
    instance.iconPicasso = iconPicasso;
  }

  public static void injectMyChannelInfoManager(ChannelReorderFragment instance,
      MyChannelInfoManager myChannelInfoManager) {
    instance.myChannelInfoManager = myChannelInfoManager;
  }
}
