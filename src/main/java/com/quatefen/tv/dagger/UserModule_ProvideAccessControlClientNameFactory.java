/*
 * Supplies the AccessControlClientName from the static, input-free
 * UserModule.provideAccessControlClientName, so the factory has no state and one shared instance
 * serves every caller.
 */
package com.quatefen.tv.dagger;

import com.quatefen.accesscontrol.AccessControlClientName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAccessControlClientNameFactory implements Factory<AccessControlClientName> {
  /**
   * Eagerly created shared factory; create() always returns this object.
   */
  private static final UserModule_ProvideAccessControlClientNameFactory INSTANCE = new UserModule_ProvideAccessControlClientNameFactory();

  @Override
  public AccessControlClientName get() {
    return provideInstance();
  }

  public static UserModule_ProvideAccessControlClientNameFactory create() {
    return INSTANCE;
  }

  public static AccessControlClientName provideInstance() {
    return proxyProvideAccessControlClientName();
  }

  public static AccessControlClientName proxyProvideAccessControlClientName() {
    AccessControlClientName name = UserModule.provideAccessControlClientName();
    // Throws a NullPointerException if the module method returns null.
    Preconditions.checkNotNull(name, "Cannot return null from a non-@Nullable @Provides method");
    return name;
  }
}
