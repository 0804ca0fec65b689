/*
 * Supplies a GoogleInAppPurchaseItem by passing an Android Context to the static
 * UserModule.provideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease. get() resolves the context
 * through provideInstance and hands it to the proxy method, which rejects null.
 */
package com.quatefen.tv.dagger;

import android.content.Context;

import com.quatefen.tv.google.GoogleInAppPurchaseItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory implements Factory<GoogleInAppPurchaseItem> {
  /**
   * Which Context this yields depends on the provider handed to create or the constructor.
   */
  private final Provider<Context> contextProvider;

  public UserModule_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleInAppPurchaseItem get() {
    return provideInstance(contextProvider);
  }

  public static UserModule_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory create(
      Provider<Context> contextProvider) {
    return new UserModule_ProvideGoogleInAppPurchaseItem$dreitv_prodAndroidReleaseFactory(contextProvider);
  }

  public static GoogleInAppPurchaseItem provideInstance(Provider<Context> contextProvider) {
    // The Context is requested anew on every call.
    return proxyProvideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease(contextProvider.get());
  }

  public static GoogleInAppPurchaseItem proxyProvideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease(
      Context context) {
    GoogleInAppPurchaseItem item = UserModule.provideGoogleInAppPurchaseItem$dreitv_prodAndroidRelease(context);
    // Throws a NullPointerException if the module returns null.
    Preconditions.checkNotNull(item, "Cannot return null from a non-@Nullable @Provides method");
    return item;
  }
}
