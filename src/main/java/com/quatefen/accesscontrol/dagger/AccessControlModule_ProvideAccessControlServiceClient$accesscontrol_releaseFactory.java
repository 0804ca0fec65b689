/*
 * Supplies AccessControlServiceClient instances for Dagger by combining six dependencies through
 * AccessControlModule. get passes the six stored providers to provideInstance, which resolves the
 * context, base URL, app headers, user agent, client name and device-ID interceptor in that order
 * and hands them to the proxy method. The proxy calls the module's provider method and throws if
 * it returns null. Every get call repeats the resolution and the module call.
 */
package com.quatefen.accesscontrol.dagger;

import android.content.Context;
import android.provider.AppHeaders;

import com.quatefen.accesscontrol.AccessControlClientName;
import com.quatefen.accesscontrol.AccessControlServiceClient;
import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.okhttp.DeviceIdInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessControlModule_ProvideAccessControlServiceClient$accesscontrol_releaseFactory implements Factory<AccessControlServiceClient> {
  private final Provider<Context> contextProvider;

  /**
   * Any String provider passed to the constructor or create is used as the base URL; this class
   * does not check its value.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<AppHeaders> appHeadersProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  private final Provider<AccessControlClientName> accessControlClientNameProvider;

  /**
   * Supplies the interceptor object only; this class passes it along and never calls it.
   */
  private final Provider<DeviceIdInterceptor> deviceIdInterceptorProvider;

  public AccessControlModule_ProvideAccessControlServiceClient$accesscontrol_releaseFactory(
      Provider<Context> contextProvider, Provider<String> baseUrlProvider,
      Provider<AppHeaders> appHeadersProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<AccessControlClientName> accessControlClientNameProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider) {
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.appHeadersProvider = appHeadersProvider;
    this.userAgentProvider = userAgentProvider;
    this.accessControlClientNameProvider = accessControlClientNameProvider;
    this.deviceIdInterceptorProvider = deviceIdInterceptorProvider;
  }

  @Override
  public AccessControlServiceClient get() {
    // Delegates with all six providers in constructor order; provideInstance depends on that order
    // matching its parameters.
    return provideInstance(contextProvider, baseUrlProvider, appHeadersProvider, userAgentProvider, accessControlClientNameProvider, deviceIdInterceptorProvider);
  }

  public static AccessControlServiceClient provideInstance(
      Provider<Context> contextProvider, Provider<String> baseUrlProvider,
      Provider<AppHeaders> appHeadersProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<AccessControlClientName> accessControlClientNameProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider) {
    // Arguments are evaluated left to right, so an exception from an early provider, such as the
    // context, stops later providers from being queried at all.
    return proxyProvideAccessControlServiceClient$accesscontrol_release(contextProvider.get(), baseUrlProvider.get(), appHeadersProvider.get(), userAgentProvider.get(), accessControlClientNameProvider.get(), deviceIdInterceptorProvider.get());
  }

  public static AccessControlModule_ProvideAccessControlServiceClient$accesscontrol_releaseFactory create(
      Provider<Context> contextProvider, Provider<String> baseUrlProvider,
      Provider<AppHeaders> appHeadersProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<AccessControlClientName> accessControlClientNameProvider,
      Provider<DeviceIdInterceptor> deviceIdInterceptorProvider) {
    // Wraps the providers without calling any of them.
    return new AccessControlModule_ProvideAccessControlServiceClient$accesscontrol_releaseFactory(contextProvider, baseUrlProvider, appHeadersProvider, userAgentProvider, accessControlClientNameProvider, deviceIdInterceptorProvider);
  }

  public static AccessControlServiceClient proxyProvideAccessControlServiceClient$accesscontrol_release(
      Context context, String baseUrl, AppHeaders appHeaders, CabUserAgent userAgent,
      AccessControlClientName accessControlClientName,
      DeviceIdInterceptor deviceIdInterceptor) {
    // Module arguments follow the proxy's parameter order exactly; a reordering there must match
    // the module's signature.
    AccessControlServiceClient accessControlServiceClient = AccessControlModule.provideAccessControlServiceClient$accesscontrol_release(context, baseUrl, appHeaders, userAgent, accessControlClientName, deviceIdInterceptor);
    // Throws NullPointerException with this message on a null client, so get never yields null.
    Preconditions.checkNotNull(accessControlServiceClient, "Cannot return null from a non-@Nullable @Provides method");
    return accessControlServiceClient;
  }
}
