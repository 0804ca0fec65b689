/*
 * Supplies BroadpeakClient objects for Dagger by calling provideBroadpeakClient on a held
 * BroadpeakClientModule.Companion instance, passing a Context and a CabUserAgent. The factory
 * stores the companion and both providers. Each get call resolves the providers, asks the
 * companion for a client and rejects a null result. The proxy method is the only place that makes
 * the call and the null check, and every path that produces a client goes through it.
 */
package com.quatefen.tv.broadpeakclient.dagger;

import android.content.Context;

import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadpeakClientModule_Companion_ProvideBroadpeakClient$broadpeakclient_releaseFactory implements Factory<BroadpeakClient> {
  /**
   * The instance whose method builds the client; unlike the providers, it is a plain value that is
   * not looked up on each call.
   */
  private final BroadpeakClientModule.Companion module;

  private final Provider<Context> contextProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  public BroadpeakClientModule_Companion_ProvideBroadpeakClient$broadpeakclient_releaseFactory(
      BroadpeakClientModule.Companion module, Provider<Context> contextProvider,
      Provider<CabUserAgent> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public BroadpeakClient get() {
    return provideInstance(module, contextProvider, userAgentProvider);
  }

  public static BroadpeakClientModule_Companion_ProvideBroadpeakClient$broadpeakclient_releaseFactory create(
      BroadpeakClientModule.Companion module, Provider<Context> contextProvider,
      Provider<CabUserAgent> userAgentProvider) {
    return new BroadpeakClientModule_Companion_ProvideBroadpeakClient$broadpeakclient_releaseFactory(module, contextProvider, userAgentProvider);
  }

  public static BroadpeakClient provideInstance(BroadpeakClientModule.Companion module,
      Provider<Context> contextProvider, Provider<CabUserAgent> userAgentProvider) {
    return proxyProvideBroadpeakClient$broadpeakclient_release(module, contextProvider.get(), userAgentProvider.get());
  }

  public static BroadpeakClient proxyProvideBroadpeakClient$broadpeakclient_release(
      BroadpeakClientModule.Companion instance, Context context, CabUserAgent userAgent) {
    BroadpeakClient client = instance.provideBroadpeakClient$broadpeakclient_release(context, userAgent);
    // Throws NullPointerException with this message if the companion returns null, so callers
    // never receive a null client.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
