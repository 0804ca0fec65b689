/*
 * Supplies the AccessControlClientName held by UserModule.Companion to the injection graph. get()
 * goes through provideInstance to the proxy method, which calls the module and rejects a null
 * result.
 */
package com.quatefen.tv.dagger;

import com.quatefen.accesscontrol.AccessControlClientName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_Companion_ProvideAccessControlClientNameFactory implements Factory<AccessControlClientName> {
  private final UserModule.Companion module;

  public UserModule_Companion_ProvideAccessControlClientNameFactory(UserModule.Companion module) {
    this.module = module;
  }

  @Override
  public AccessControlClientName get() {
    return provideInstance(module);
  }

  public static UserModule_Companion_ProvideAccessControlClientNameFactory create(
      UserModule.Companion module) {
    return new UserModule_Companion_ProvideAccessControlClientNameFactory(module);
  }

  public static AccessControlClientName provideInstance(UserModule.Companion module) {
    return proxyProvideAccessControlClientName(module);
  }

  public static AccessControlClientName proxyProvideAccessControlClientName(
      UserModule.Companion instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive a null client name.
    return Preconditions.checkNotNull(
        instance.provideAccessControlClientName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
