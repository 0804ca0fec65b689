/*
 * Supplies SaferSharedPreferencesManager instances for Dagger from a Context provider and a Moshi
 * provider. get() goes through provideInstance, which fetches one Context and one Moshi and
 * constructs a new manager on each call. create() wraps the providers, and
 * newSaferSharedPreferencesManager() builds from values already in hand.
 */
package com.quatefen.tv.prefs;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaferSharedPreferencesManager_Factory implements Factory<SaferSharedPreferencesManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public SaferSharedPreferencesManager_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SaferSharedPreferencesManager get() {
    return provideInstance(contextProvider, moshiProvider);
  }

  public static SaferSharedPreferencesManager_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new SaferSharedPreferencesManager_Factory(contextProvider, moshiProvider);
  }

  public static SaferSharedPreferencesManager newSaferSharedPreferencesManager(Context context,
      Moshi moshi) {
    return new SaferSharedPreferencesManager(context, moshi);
  }

  public static SaferSharedPreferencesManager provideInstance(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    // Context is fetched before Moshi because Java evaluates arguments left to right.
    return new SaferSharedPreferencesManager(contextProvider.get(), moshiProvider.get());
  }
}
