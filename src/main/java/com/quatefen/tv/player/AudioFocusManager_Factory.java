/*
 * Builds AudioFocusManager instances for Dagger by passing a Context taken from the provider to
 * the constructor. create() wraps a provider in a factory, and newAudioFocusManager() builds from
 * a Context already in hand.
 */
package com.quatefen.tv.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusManager_Factory implements Factory<AudioFocusManager> {
  private final Provider<Context> contextProvider;

  public AudioFocusManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioFocusManager get() {
    return provideInstance(contextProvider);
  }

  public static AudioFocusManager_Factory create(Provider<Context> contextProvider) {
    return new AudioFocusManager_Factory(contextProvider);
  }

  public static AudioFocusManager newAudioFocusManager(Context context) {
    return new AudioFocusManager(context);
  }

  /**
   * Calls contextProvider.get() on every call and then the constructor, so each get() returns a
   * new manager.
   */
  public static AudioFocusManager provideInstance(Provider<Context> contextProvider) {
    return new AudioFocusManager(contextProvider.get());
  }
}
