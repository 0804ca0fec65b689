/*
 * Builds MainViewModel instances for Dagger from eight Provider objects supplied at construction.
 * get delegates to provideInstance, which resolves every provider once and passes the results to
 * the MainViewModel constructor in a fixed order. Each get call therefore yields a new view model.
 * newMainViewModel does the same construction from values that are already resolved, for callers
 * that hold the dependencies themselves.
 */
package com.quatefen.tv.ui.main;

import android.content.Context;

import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.player.drm.DrmTodayEnvironment;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.video.PlayerManager;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are stored unresolved, and nothing is fetched until get or provideInstance is
   * called.
   */
  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  private final Provider<StreamingUrlLoader> streamingUrlLoaderProvider;

  private final Provider<CastContext> castContextProvider;

  private final Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<CabDialogFactory> cabDialogFactoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and does no lookup, so construction succeeds even if a provider
   * would later fail.
   */
  public MainViewModel_Factory(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<CastContext> castContextProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<Context> contextProvider) {
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
    this.streamingUrlLoaderProvider = streamingUrlLoaderProvider;
    this.castContextProvider = castContextProvider;
    this.drmTodayEnvironmentProvider = drmTodayEnvironmentProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.cabDialogFactoryProvider = cabDialogFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // Resolves all eight dependencies again on every call, so two get calls give two separate view
    // models. The dependencies inside may still be shared if their providers return the same
    // object.
    return provideInstance(myChannelInfoManagerProvider, notReallyNavigatorProvider,
        streamingUrlLoaderProvider, castContextProvider, drmTodayEnvironmentProvider,
        playerManagerProvider, cabDialogFactoryProvider, contextProvider);
  }

  /**
   * Static counterpart of the constructor that returns the concrete factory type, usable wherever
   * a Factory of MainViewModel is expected.
   */
  public static MainViewModel_Factory create(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<CastContext> castContextProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<Context> contextProvider) {
    return new MainViewModel_Factory(myChannelInfoManagerProvider, notReallyNavigatorProvider,
        streamingUrlLoaderProvider, castContextProvider, drmTodayEnvironmentProvider,
        playerManagerProvider, cabDialogFactoryProvider, contextProvider);
  }

  /**
   * Bypasses the providers and builds the view model directly from values the caller has already
   * resolved.
   */
  public static MainViewModel newMainViewModel(MyChannelInfoManager myChannelInfoManager,
      NotReallyNavigator notReallyNavigator, StreamingUrlLoader streamingUrlLoader,
      CastContext castContext, DrmTodayEnvironment drmTodayEnvironment, PlayerManager playerManager,
      CabDialogFactory cabDialogFactory, Context context) {
    return new MainViewModel(myChannelInfoManager, notReallyNavigator, streamingUrlLoader,
        castContext, drmTodayEnvironment, playerManager, cabDialogFactory, context);
  }

  public static MainViewModel provideInstance(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<CastContext> castContextProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<Context> contextProvider) {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never asked and no view model is created.
    return new MainViewModel(myChannelInfoManagerProvider.get(), notReallyNavigatorProvider.get(),
        streamingUrlLoaderProvider.get(), castContextProvider.get(), drmTodayEnvironmentProvider.get(),
        playerManagerProvider.get(), cabDialogFactoryProvider.get(), contextProvider.get());
  }
}
