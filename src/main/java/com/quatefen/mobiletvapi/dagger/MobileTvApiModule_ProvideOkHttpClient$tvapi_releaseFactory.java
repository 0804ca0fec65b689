/*
 * Supplies an OkHttpClient built by MobileTvApiModule.provideOkHttpClient$tvapi_release from six
 * dependencies: an Android Context, a CabUserAgent, three interceptor types and an
 * AccessControlAuthenticator. The factory stores one Provider per dependency. Each get() resolves
 * all six in declaration order before calling the module, so every call yields a client assembled
 * from fresh lookups unless those providers cache. A null client from the module is turned into a
 * NullPointerException with the @Provides message.
 */
package com.quatefen.mobiletvapi.dagger;

import android.content.Context;

import com.quatefen.accesscontrol.AccessControlAuthenticator;
import com.quatefen.accesscontrol.AccessControlInterceptor;
import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.mobiletvapi.okhttp.DreiTvCustomHeaderInterceptor;
import com.quatefen.okhttp.DeviceIdInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MobileTvApiModule_ProvideOkHttpClient$tvapi_releaseFactory implements Factory<OkHttpClient> {
  /**
   * Android Context handed to the module. Which Context arrives is decided by the binding behind
   * this provider, not here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  private final Provider<DreiTvCustomHeaderInterceptor> dreiTvCustomHeaderInterceptorProvider;

  private final Provider<AccessControlInterceptor> accessControlInterceptorProvider;

  private final Provider<AccessControlAuthenticator> accessControlAuthenticatorProvider;

  /**
   * Last of the six dependencies, so it is resolved last in provideInstance.
   */
  private final Provider<DeviceIdInterceptor> deviceIdInterceptorProvider;

  /**
   * The parameter order must match create(), provideInstance() and the module method, because all
   * four pass the six values by position.
   */
  public MobileTvApiModule_ProvideOkHttpClient$tvapi_releaseFactory(
      Provider<Context> contextProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<DreiTvCustomHeaderInterceptor> dreiTvCustomHeaderInterceptorProvider,
      Provider<AccessControlInterceptor> accessControlInterceptorProvider,
      Provider<AccessControlAuthenticator> accessControlAuthenticatorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
    this.dreiTvCustomHeaderInterceptorProvider = dreiTvCustomHeaderInterceptorProvider;
    this.accessControlInterceptorProvider = accessControlInterceptorProvider;
    this.accessControlAuthenticatorProvider = accessControlAuthenticatorProvider;
    this.deviceIdInterceptorProvider = deviceIdInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Delegates to the static path so that instance use and static use share one construction
    // route.
    return provideInstance(contextProvider, userAgentProvider, dreiTvCustomHeaderInterceptorProvider, accessControlInterceptorProvider, accessControlAuthenticatorProvider, deviceIdInterceptorProvider);
  }

  public static MobileTvApiModule_ProvideOkHttpClient$tvapi_releaseFactory create(
      Provider<Context> contextProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<DreiTvCustomHeaderInterceptor> dreiTvCustomHeaderInterceptorProvider,
      Provider<AccessControlInterceptor> accessControlInterceptorProvider,
      Provider<AccessControlAuthenticator> accessControlAuthenticatorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider) {
    return new MobileTvApiModule_ProvideOkHttpClient$tvapi_releaseFactory(contextProvider, userAgentProvider, dreiTvCustomHeaderInterceptorProvider, accessControlInterceptorProvider, accessControlAuthenticatorProvider, deviceIdInterceptorProvider);
  }

  public static OkHttpClient provideInstance(Provider<Context> contextProvider,
      Provider<CabUserAgent> userAgentProvider,
      Provider<DreiTvCustomHeaderInterceptor> dreiTvCustomHeaderInterceptorProvider,
      Provider<AccessControlInterceptor> accessControlInterceptorProvider,
      Provider<AccessControlAuthenticator> accessControlAuthenticatorProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider) {
    // The six get() calls run left to right. If one provider throws, the later ones are never
    // queried and no client is built.
    return proxyProvideOkHttpClient$tvapi_release(contextProvider.get(), userAgentProvider.get(), dreiTvCustomHeaderInterceptorProvider.get(), accessControlInterceptorProvider.get(), accessControlAuthenticatorProvider.get(), deviceIdInterceptorProvider.get());
  }

  /**
   * Lets a caller holding already-resolved objects build the client without Provider wrappers; the
   * values reach the module untouched.
   */
  public static OkHttpClient proxyProvideOkHttpClient$tvapi_release(Context context,
      CabUserAgent userAgent, DreiTvCustomHeaderInterceptor dreiTvCustomHeaderInterceptor,
      AccessControlInterceptor accessControlInterceptor,
      AccessControlAuthenticator accessControlAuthenticator, DeviceIdInterceptor deviceIdInterceptor) {
    return Preconditions.checkNotNull(MobileTvApiModule.provideOkHttpClient$tvapi_release(context, userAgent, dreiTvCustomHeaderInterceptor, accessControlInterceptor, accessControlAuthenticator, deviceIdInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
