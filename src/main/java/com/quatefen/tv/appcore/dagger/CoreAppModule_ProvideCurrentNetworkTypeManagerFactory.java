/*
 * Builds a CurrentNetworkTypeManager from an Observable of ConnectionStatus and NetworkInfo pairs,
 * leaving construction to CoreAppModule. The Observable arrives through an injected Provider that
 * is queried on every get(), so the manager is built from whatever Observable that Provider yields
 * at call time. Each get() calls the module method afresh, so this class does not keep a single
 * manager.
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

public final class CoreAppModule_ProvideCurrentNetworkTypeManagerFactory implements Factory<CurrentNetworkTypeManager> {
  /**
   * This is stored as a Provider rather than a value, so the Observable is not requested until
   * get() runs.
   */
  private final Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider;

  public CoreAppModule_ProvideCurrentNetworkTypeManagerFactory(
      Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider) {
    this.networkChangeObservableProvider = networkChangeObservableProvider;
  }

  @Override
  public CurrentNetworkTypeManager get() {
    return provideInstance(networkChangeObservableProvider);
  }

  public static CoreAppModule_ProvideCurrentNetworkTypeManagerFactory create(
      Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider) {
    return new CoreAppModule_ProvideCurrentNetworkTypeManagerFactory(networkChangeObservableProvider);
  }

  public static CurrentNetworkTypeManager provideInstance(
      Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> networkChangeObservableProvider) {
    return proxyProvideCurrentNetworkTypeManager(networkChangeObservableProvider.get());
  }

  public static CurrentNetworkTypeManager proxyProvideCurrentNetworkTypeManager(
      Observable<Pair<ConnectionStatus, NetworkInfo>> networkChangeObservable) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(CoreAppModule.provideCurrentNetworkTypeManager(networkChangeObservable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
