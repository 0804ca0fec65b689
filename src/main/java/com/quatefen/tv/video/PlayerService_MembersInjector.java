/*
 * A Dagger members injector for PlayerService. injectMembers takes a PlayerManager from the
 * provider on each call and writes it into the service's playerManager field.
 */
package com.quatefen.tv.video;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the player manager field of the player service.
 */
public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
  private final Provider<PlayerManager> playerManagerProvider;

  public PlayerService_MembersInjector(Provider<PlayerManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<PlayerService> create(Provider<PlayerManager> playerManagerProvider) {
    return new PlayerService_MembersInjector(playerManagerProvider);
  }

  @Override
  public void injectMembers(PlayerService instance) {
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  public static void injectPlayerManager(PlayerService instance, PlayerManager playerManager) {
    // The field is set directly, so it must be visible from this package. The static method also
    // accepts a ready PlayerManager.
    instance.playerManager = playerManager;
  }
}
