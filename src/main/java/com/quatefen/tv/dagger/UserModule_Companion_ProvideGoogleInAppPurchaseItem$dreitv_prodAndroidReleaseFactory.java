/*
 * Supplies a GoogleInAppPurchaseItem that UserModule.Companion builds from an Android Context.
 * get() asks the context provider for a Context and passes it, with the module, through the proxy
 * method. It fails with an exception if the module returns null.
 */
package com.quatefen.tv.dagger;

import android.content.Context;

import com.quatefen.tv.google.GoogleInAppPurchaseItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory implements Factory<GoogleInAppPurchaseItem> {
  private final UserModule.Companion module;

  /**
   * Only a Provider is held, so no Context is obtained until get() runs, and a new lookup happens
   * on each call.
   */
  private final Provider<Context> contextProvider;

  public UserModule_Companion_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory(
      UserModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleInAppPurchaseItem get() {
    return provideInstance(module, contextProvider);
  }

  public static UserModule_Companion_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory create(
      UserModule.Companion module, Provider<Context> contextProvider) {
    return new UserModule_Companion_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory(module, contextProvider);
  }

  public static GoogleInAppPurchaseItem provideInstance(UserModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease(module, contextProvider.get());
  }

  public static GoogleInAppPurchaseItem proxyProvideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease(
      UserModule.Companion instance, Context context) {
    // Preconditions.checkNotNull turns a null purchase item into a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        instance.provideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
