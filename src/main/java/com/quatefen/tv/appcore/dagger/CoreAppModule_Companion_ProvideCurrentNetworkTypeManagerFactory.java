/*
 * Builds a CurrentNetworkTypeManager from a stream of ConnectionStatus and NetworkInfo pairs,
 * which the companion module receives as its only input. get() obtains the Observable from its
 * provider, passes it to the module method through the proxy, and refuses a null manager. The
 * Observable's type is the same type that the connection-status factory in this package provides.
 */
package com.quatefen.tv.appcore.dagger;

import android.net.NetworkInfo;

import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager;
import com.quatefen.tv.receiver.ConnectionStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

import kotlin.Pair;

public final class CoreAppModule_Companion_ProvideCurrentNetworkTypeManagerFactory implements Factory<CurrentNetworkTypeManager> {
  private final CoreAppModule.Companion module;

  /**
   * The Observable is resolved only inside get(), so constructing this factory does not yet
   * request it, and each get() fetches it again.
   */
  private final Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider;

  public CoreAppModule_Companion_ProvideCurrentNetworkTypeManagerFactory(
      CoreAppModule.Companion module,
      Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider) {
    this.module = module;
    this.networkChangeObservableProvider = networkChangeObservableProvider;
  }

  @Override
  public CurrentNetworkTypeManager get() {
    return provideInstance(module, networkChangeObservableProvider);
  }

  public static CoreAppModule_Companion_ProvideCurrentNetworkTypeManagerFactory create(
      CoreAppModule.Companion module,
      Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider) {
    return new CoreAppModule_Companion_ProvideCurrentNetworkTypeManagerFactory(module, networkChangeObservableProvider);
  }

  public static CurrentNetworkTypeManager provideInstance(CoreAppModule.Companion module,
      Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider) {
    return proxyProvideCurrentNetworkTypeManager(module, networkChangeObservableProvider.get());
  }

  public static CurrentNetworkTypeManager proxyProvideCurrentNetworkTypeManager(
      CoreAppModule.Companion instance,
      Observable<Pair<ConnectionStatus, NetworkInfo>> networkChangeObservable) {
    // If the module returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideCurrentNetworkTypeManager(networkChangeObservable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
