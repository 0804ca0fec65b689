/*
 * Supplies DeepLinkManager objects for Dagger through one shared factory that holds no state;
 * every get call builds a fresh manager that needs no dependencies.
 */
package com.quatefen.tv.appcore.deeplinks;

import dagger.internal.Factory;

public final class DeepLinkManager_Factory implements Factory<DeepLinkManager> {
  /**
   * One shared instance is enough because the factory keeps no fields that could differ between
   * uses.
   */
  private static final DeepLinkManager_Factory INSTANCE = new DeepLinkManager_Factory();

  public static DeepLinkManager_Factory create() {
    return INSTANCE;
  }

  public static DeepLinkManager newDeepLinkManager() {
    return new DeepLinkManager();
  }

  public static DeepLinkManager provideInstance() {
    return new DeepLinkManager();
  }

  @Override
  public DeepLinkManager get() {
    return provideInstance();
  }
}
