/*
 * Makes a SharedPreferencesManager for Dagger by passing the Context from the stored provider to
 * the class's constructor. No module is used, and each get returns a new object.
 */
package com.quatefen.cabdialog.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesManager_Factory implements Factory<SharedPreferencesManager> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    return provideInstance(contextProvider);
  }

  public static SharedPreferencesManager_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesManager_Factory(contextProvider);
  }

  /**
   * For callers that already hold a Context. It skips the provider lookup that provideInstance
   * does.
   */
  public static SharedPreferencesManager newSharedPreferencesManager(Context context) {
    return new SharedPreferencesManager(context);
  }

  public static SharedPreferencesManager provideInstance(Provider<Context> contextProvider) {
    return new SharedPreferencesManager(contextProvider.get());
  }
}
