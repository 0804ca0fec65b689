/*
 * Produces an RxJava Observable of ConnectionStatus and NetworkInfo pairs by passing a Context to
 * the companion module. get() resolves the Context through its provider, the proxy calls the
 * module method with it, and a null Observable is refused. This class never subscribes to the
 * Observable it returns.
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

public final class CoreAppModule_Companion_ProvideConnectionStatusObservableFactory implements Factory<Observable<Pair<ConnectionStatus, NetworkInfo>>> {
  private final CoreAppModule.Companion module;

  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideConnectionStatusObservableFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Observable<Pair<ConnectionStatus, NetworkInfo>> get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideConnectionStatusObservableFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideConnectionStatusObservableFactory(module, contextProvider);
  }

  public static Observable<Pair<ConnectionStatus, NetworkInfo>> provideInstance(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    // The Context is fetched on each call, and each get() returns whatever Observable the module
    // builds for that call, with no sharing inside this class.
    return proxyProvideConnectionStatusObservable(module, contextProvider.get());
  }

  public static Observable<Pair<ConnectionStatus, NetworkInfo>> proxyProvideConnectionStatusObservable(
      CoreAppModule.Companion instance, Context context) {
    return Preconditions.checkNotNull(instance.provideConnectionStatusObservable(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
