/*
 * Dagger members injector for ExpandedControlsActivity. It holds providers for a PlayerManager and
 * a CastContext. When injectMembers runs, it takes one value from each provider and writes it into
 * the activity's playerManager and castContext fields. The static inject methods set a single
 * field without needing a provider.
 */
package com.quatefen.tv.ui.cast;

import com.quatefen.tv.video.PlayerManager;
import com.google.android.gms.cast.framework.CastContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpandedControlsActivity_MembersInjector
    implements MembersInjector<ExpandedControlsActivity> {
  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<CastContext> castContextProvider;

  public ExpandedControlsActivity_MembersInjector(
      Provider<PlayerManager> playerManagerProvider,
      Provider<CastContext> castContextProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.castContextProvider = castContextProvider;
  }

  public static MembersInjector<ExpandedControlsActivity> create(
      Provider<PlayerManager> playerManagerProvider,
      Provider<CastContext> castContextProvider) {
    return new ExpandedControlsActivity_MembersInjector(playerManagerProvider, castContextProvider);
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package. The value is not
   * checked.
   */
  public static void injectPlayerManager(ExpandedControlsActivity instance,
      PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectCastContext(ExpandedControlsActivity instance,
      CastContext castContext) {
    instance.castContext = castContext;
  }

  @Override
  public void injectMembers(ExpandedControlsActivity instance) {
    // The player manager is set before the cast context, and both get() calls happen at injection
    // time, not when the injector is built.
    injectPlayerManager(instance, playerManagerProvider.get());
    injectCastContext(instance, castContextProvider.get());
  }
}
