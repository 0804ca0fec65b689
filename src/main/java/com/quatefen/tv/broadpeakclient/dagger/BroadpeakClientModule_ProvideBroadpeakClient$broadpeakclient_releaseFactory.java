/*
 * Supplies BroadpeakClient objects for Dagger through the static
 * BroadpeakClientModule.provideBroadpeakClient method, so unlike the companion-based factory it
 * holds no module instance. Each get call resolves the Context and CabUserAgent providers, creates
 * a client through the static method and refuses a null result.
 */
package com.quatefen.tv.broadpeakclient.dagger;

import android.content.Context;

import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadpeakClientModule_ProvideBroadpeakClient$broadpeakclient_releaseFactory implements Factory<BroadpeakClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  public BroadpeakClientModule_ProvideBroadpeakClient$broadpeakclient_releaseFactory(
      Provider<Context> contextProvider, Provider<CabUserAgent> userAgentProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public BroadpeakClient get() {
    return provideInstance(contextProvider, userAgentProvider);
  }

  public static BroadpeakClientModule_ProvideBroadpeakClient$broadpeakclient_releaseFactory create(
      Provider<Context> contextProvider, Provider<CabUserAgent> userAgentProvider) {
    return new BroadpeakClientModule_ProvideBroadpeakClient$broadpeakclient_releaseFactory(contextProvider, userAgentProvider);
  }

  public static BroadpeakClient provideInstance(Provider<Context> contextProvider,
      Provider<CabUserAgent> userAgentProvider) {
    // The Context is resolved before the user agent, and both are fetched on every call because
    // this factory caches nothing.
    return proxyProvideBroadpeakClient$broadpeakclient_release(contextProvider.get(), userAgentProvider.get());
  }

  public static BroadpeakClient proxyProvideBroadpeakClient$broadpeakclient_release(
      Context context, CabUserAgent userAgent) {
    BroadpeakClient client = BroadpeakClientModule.provideBroadpeakClient$broadpeakclient_release(context, userAgent);
    // Follows the same null rule as the companion factory: a null client stops here with a
    // NullPointerException instead of reaching the caller.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
