/*
 * Supplies an RxJava Observable of pairs, each holding a ConnectionStatus and an Android
 * NetworkInfo, built by CoreAppModule from a Context. The Context comes from a Provider that is
 * read on each get(). The module method also runs again on each call, so separate get() calls may
 * yield separate Observable objects unless the module reuses one.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;
import android.net.NetworkInfo;

import com.quatefen.tv.receiver.ConnectionStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

import kotlin.Pair;

public final class CoreAppModule_ProvideConnectionStatusObservableFactory implements Factory<Observable<Pair<ConnectionStatus, NetworkInfo>>> {
  private final Provider<Context> contextProvider;

  public CoreAppModule_ProvideConnectionStatusObservableFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Observable<Pair<ConnectionStatus, NetworkInfo>> get() {
    return provideInstance(contextProvider);
  }

  public static CoreAppModule_ProvideConnectionStatusObservableFactory create(
      Provider<Context> contextProvider) {
    return new CoreAppModule_ProvideConnectionStatusObservableFactory(contextProvider);
  }

  public static Observable<Pair<ConnectionStatus, NetworkInfo>> provideInstance(
      Provider<Context> contextProvider) {
    return proxyProvideConnectionStatusObservable(contextProvider.get());
  }

  public static Observable<Pair<ConnectionStatus, NetworkInfo>> proxyProvideConnectionStatusObservable(
      Context context) {
    // Only the Observable reference is checked for null. Nothing subscribes to it here, and the
    // pairs it emits are not checked.
    return Preconditions.checkNotNull(CoreAppModule.provideConnectionStatusObservable(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
