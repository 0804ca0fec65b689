/*
 * Wires the dependencies of several fragments for one activity. A Builder takes a FragmentModule
 * and an ActivityComponent, and initialize turns them into provider objects that the inject
 * methods later read. Most values come straight from ActivityComponent methods and are checked for
 * null when they are fetched. A few view models and adapters are built from those values and
 * memoized, so every fragment injected through the same component instance shares one copy. Each
 * public inject overload forwards to a private method that writes fields through the matching
 * MembersInjector helpers, setting BaseFragment members first where they apply.
 */
package com.quatefen.tv.injection.component;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory_Factory;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.injection.module.FragmentModule;
import com.quatefen.tv.injection.module.FragmentModule_ProvideActivityFactory;
import com.quatefen.tv.injection.module.FragmentModule_ProvideFragmentManagerFactory;
import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.rxtime.Clock;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.ui.base.BaseFragment_MembersInjector;
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoriesAdapter;
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoriesAdapter_Factory;
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoryFragment;
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoryFragment_MembersInjector;
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragment;
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentC;
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentC_MembersInjector;
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel;
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel_Factory;
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragment_MembersInjector;
import com.quatefen.tv.ui.channelreorder.ChannelReorderFragment;
import com.quatefen.tv.ui.channelreorder.ChannelReorderFragment_MembersInjector;
import com.quatefen.tv.ui.epg.EpgDetailFragmentR;
import com.quatefen.tv.ui.epg.EpgDetailFragmentR_MembersInjector;
import com.quatefen.tv.ui.epg.EpgGridFragment;
import com.quatefen.tv.ui.epg.EpgGridFragment_MembersInjector;
import com.quatefen.tv.ui.epg.EpgGridViewModel;
import com.quatefen.tv.ui.epg.EpgGridViewModel_Factory;
import com.quatefen.tv.ui.main.player.PlayerFragment;
import com.quatefen.tv.ui.main.player.PlayerFragmentViewModel;
import com.quatefen.tv.ui.main.player.PlayerFragmentViewModel_Factory;
import com.quatefen.tv.ui.main.player.PlayerFragment_MembersInjector;
import com.quatefen.tv.ui.profile.MyProfileFragment;
import com.quatefen.tv.ui.profile.MyProfileFragmentViewModel;
import com.quatefen.tv.ui.profile.MyProfileFragmentViewModel_Factory;
import com.quatefen.tv.ui.search.SearchCategoriesAdapter;
import com.quatefen.tv.ui.search.SearchCategoriesAdapter_Factory;
import com.quatefen.tv.ui.search.SearchFragment;
import com.quatefen.tv.ui.search.SearchFragment_MembersInjector;
import com.quatefen.tv.ui.settings.PreferenceFragment;
import com.quatefen.tv.ui.settings.PreferenceFragment_MembersInjector;
import com.quatefen.tv.ui.subscriptionlist.SubscriptionListFragment;
import com.quatefen.tv.ui.subscriptionlist.SubscriptionListFragment_MembersInjector;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.video.PlayerManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance owns one set of memoized providers, so view models and adapters are shared per
 * component instance. Two components built from the same ActivityComponent each create their own
 * copies.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * The adapter fields below wrap single ActivityComponent methods as Provider objects so the
   * factories in initialize can take them. Each get() asks the ActivityComponent again and caches
   * nothing, so whether the same object comes back depends on that component.
   */
  private com_quatefen_tv_injection_component_ActivityComponent_context contextProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_streamingUrlLoader streamingUrlLoaderProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_epgCache epgCacheProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_myChannelInfoManager myChannelInfoManagerProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_broadpeakClient broadpeakClientProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_clock clockProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_playerManager playerManagerProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_dreiTvWebSocketManager dreiTvWebSocketManagerProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_deviceId deviceIdProvider;

  /**
   * Not memoized. It wraps CabDialogFactory_Factory around contextProvider and is passed only to
   * the player view model factory; EpgDetailFragmentR gets its CabDialogFactory from
   * getCabDialogFactory instead.
   */
  private CabDialogFactory_Factory cabDialogFactoryProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_timeFormatter timeFormatterProvider;

  /**
   * Memoized by DoubleCheck in initialize. The first get() builds the view model, and later calls
   * return that same object for the life of this component.
   */
  private Provider<PlayerFragmentViewModel> playerFragmentViewModelProvider;

  /**
   * The inject methods read this field for every value that is not routed through a provider. The
   * constructor runs initialize, which assigns it before any inject method can be called.
   */
  private ActivityComponent activityComponent;

  /**
   * Memoized, so every PlayerFragment injected by this component receives the same FragmentManager
   * object from the module.
   */
  private Provider<FragmentManager> provideFragmentManagerProvider;

  /**
   * Kept so the inject methods can call proxyProvideActivity on it directly. That call runs again
   * on each injection and is not memoized.
   */
  private FragmentModule fragmentModule;

  private Provider<EpgGridViewModel> epgGridViewModelProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_notReallyNavigator notReallyNavigatorProvider;

  /**
   * A memoized adapter that EpgDetailFragmentR (as its recommendation adapter) and SearchFragment
   * share when this component injects both.
   */
  private Provider<SearchCategoriesAdapter> searchCategoriesAdapterProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_mobileTvApiService mobileTvApiServiceProvider;

  /**
   * Memoized and passed to the catchup library view model factory and to both catchup library
   * fragments, so all three hold one adapter instance.
   */
  private Provider<CatchupCategoriesAdapter> catchupCategoriesAdapterProvider;

  private Provider<CatchupLibraryFragmentViewModel> catchupLibraryFragmentViewModelProvider;

  /**
   * A module factory that is not memoized and is used only by the profile view model. Because that
   * view model is memoized, it keeps whatever activity this factory supplied when the view model
   * was first created.
   */
  private FragmentModule_ProvideActivityFactory provideActivityProvider;

  private com_quatefen_tv_injection_component_ActivityComponent_dreiTvUserStatusManager dreiTvUserStatusManagerProvider;

  private Provider<MyProfileFragmentViewModel> myProfileFragmentViewModelProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both inputs
   * are set.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder on each call; builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new CabDialogFactory on every call from the context the ActivityComponent returns.
   * It throws NullPointerException with the given message if that context is null. Only
   * EpgDetailFragmentR injection uses it, so each such fragment gets its own factory.
   */
  private CabDialogFactory getCabDialogFactory() {
    return new CabDialogFactory(Preconditions.checkNotNull(activityComponent.context(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only wires provider objects; the adapter classes call the ActivityComponent inside get(), so
   * none of their values are fetched here. Order matters: each provider must be assigned before it
   * is passed to a factory. For example, contextProvider must come before
   * cabDialogFactoryProvider, and cabDialogFactoryProvider and timeFormatterProvider must come
   * before the player view model factory. Moving one of them later would pass a still-null field
   * into that factory.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = new com_quatefen_tv_injection_component_ActivityComponent_context(builder.activityComponent);
    this.streamingUrlLoaderProvider =
        new com_quatefen_tv_injection_component_ActivityComponent_streamingUrlLoader(builder.activityComponent);
    this.epgCacheProvider = new com_quatefen_tv_injection_component_ActivityComponent_epgCache(builder.activityComponent);
    this.myChannelInfoManagerProvider =
        new com_quatefen_tv_injection_component_ActivityComponent_myChannelInfoManager(builder.activityComponent);
    this.broadpeakClientProvider = new com_quatefen_tv_injection_component_ActivityComponent_broadpeakClient(builder.activityComponent);
    this.clockProvider = new com_quatefen_tv_injection_component_ActivityComponent_clock(builder.activityComponent);
    this.playerManagerProvider = new com_quatefen_tv_injection_component_ActivityComponent_playerManager(builder.activityComponent);
    this.dreiTvWebSocketManagerProvider =
        new com_quatefen_tv_injection_component_ActivityComponent_dreiTvWebSocketManager(builder.activityComponent);
    this.deviceIdProvider = new com_quatefen_tv_injection_component_ActivityComponent_deviceId(builder.activityComponent);
    this.cabDialogFactoryProvider = CabDialogFactory_Factory.create(contextProvider);
    this.timeFormatterProvider = new com_quatefen_tv_injection_component_ActivityComponent_timeFormatter(builder.activityComponent);
    // Eleven providers feed the player view model factory. DoubleCheck makes the result lazy and
    // single: injecting two PlayerFragments through this component calls the factory once, and
    // both fragments share one view model.
    this.playerFragmentViewModelProvider =
        DoubleCheck.provider(
            PlayerFragmentViewModel_Factory.create(
                contextProvider,
                streamingUrlLoaderProvider,
                epgCacheProvider,
                myChannelInfoManagerProvider,
                broadpeakClientProvider,
                clockProvider,
                playerManagerProvider,
                dreiTvWebSocketManagerProvider,
                deviceIdProvider,
                cabDialogFactoryProvider,
                timeFormatterProvider));
    // The inject methods read these two fields. The providers above already took
    // builder.activityComponent themselves, so they do not depend on this assignment coming first.
    this.activityComponent = builder.activityComponent;
    this.fragmentModule = builder.fragmentModule;
    this.provideFragmentManagerProvider =
        DoubleCheck.provider(FragmentModule_ProvideFragmentManagerFactory.create(builder.fragmentModule));
    // Built from the same epgCache and myChannelInfoManager adapters as the player view model.
    // Each adapter queries the ActivityComponent separately, so whether the two view models share
    // those objects depends on what that component returns.
    this.epgGridViewModelProvider =
        DoubleCheck.provider(
            EpgGridViewModel_Factory.create(
                myChannelInfoManagerProvider, epgCacheProvider));
    // Assigned here because the search adapter just below is the first factory that needs it; the
    // catchup adapter and the profile view model reuse it later.
    this.notReallyNavigatorProvider = new com_quatefen_tv_injection_component_ActivityComponent_notReallyNavigator(builder.activityComponent);
    this.searchCategoriesAdapterProvider =
        DoubleCheck.provider(
            SearchCategoriesAdapter_Factory.create(
                contextProvider, notReallyNavigatorProvider, timeFormatterProvider));
    this.mobileTvApiServiceProvider = new com_quatefen_tv_injection_component_ActivityComponent_mobileTvApiService(builder.activityComponent);
    // Must be assigned before the catchup view model below, because that view model factory takes
    // this memoized provider as an argument.
    this.catchupCategoriesAdapterProvider =
        DoubleCheck.provider(
            CatchupCategoriesAdapter_Factory.create(
                timeFormatterProvider, notReallyNavigatorProvider));
    this.catchupLibraryFragmentViewModelProvider =
        DoubleCheck.provider(
            CatchupLibraryFragmentViewModel_Factory.create(
                mobileTvApiServiceProvider,
                catchupCategoriesAdapterProvider,
                epgCacheProvider));
    this.provideActivityProvider = FragmentModule_ProvideActivityFactory.create(builder.fragmentModule);
    this.dreiTvUserStatusManagerProvider =
        new com_quatefen_tv_injection_component_ActivityComponent_dreiTvUserStatusManager(builder.activityComponent);
    this.myProfileFragmentViewModelProvider =
        DoubleCheck.provider(
            MyProfileFragmentViewModel_Factory.create(
                provideActivityProvider, dreiTvUserStatusManagerProvider, notReallyNavigatorProvider));
  }

  /**
   * Each inject overload is chosen by the argument's static type and forwards to the matching
   * private method, discarding the instance it returns.
   */
  @Override
  public void inject(PlayerFragment fragment) {
    injectPlayerFragment(fragment);
  }

  @Override
  public void inject(EpgGridFragment fragment) {
    injectEpgGridFragment(fragment);
  }

  @Override
  public void inject(EpgDetailFragmentR fragment) {
    injectEpgDetailFragmentR(fragment);
  }

  @Override
  public void inject(CatchupLibraryFragment fragment) {
    injectCatchupLibraryFragment(fragment);
  }

  @Override
  public void inject(CatchupLibraryFragmentC fragment) {
    injectCatchupLibraryFragmentC(fragment);
  }

  @Override
  public void inject(CatchupCategoryFragment fragment) {
    injectCatchupCategoryFragment(fragment);
  }

  @Override
  public void inject(MyProfileFragment fragment) {
    injectMyProfileFragment(fragment);
  }

  @Override
  public void inject(PreferenceFragment fragment) {
    injectPreferenceFragment(fragment);
  }

  @Override
  public void inject(SearchFragment fragment) {
    injectSearchFragment(fragment);
  }

  @Override
  public void inject(ChannelReorderFragment fragment) {
    injectChannelReorderFragment(fragment);
  }

  @Override
  public void inject(SubscriptionListFragment fragment) {
    injectSubscriptionListFragment(fragment);
  }

  /**
   * Sets BaseFragment's view model and ref watcher first, then the PlayerFragment fields. Most
   * values are fetched from activityComponent at this moment and checked for null. The view model
   * and FragmentManager come from memoized providers, and the activity comes from a fresh
   * proxyProvideActivity call.
   */
  private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
    // Memoized: every PlayerFragment this component injects receives the same
    // PlayerFragmentViewModel.
    BaseFragment_MembersInjector.injectViewModel(instance, playerFragmentViewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, Preconditions.checkNotNull(activityComponent.refWatcher(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectUserAgent(instance, Preconditions.checkNotNull(activityComponent.userAgent(), "Cannot return null from a non-@Nullable component method"));
    // Fetched directly from activityComponent rather than through myChannelInfoManagerProvider;
    // both paths call the same ActivityComponent method.
    PlayerFragment_MembersInjector.injectMyChannelInfoManager(instance, Preconditions.checkNotNull(activityComponent.myChannelInfoManager(), "Cannot return null from a non-@Nullable component method"));
    // Not memoized: the module method runs again on each injection.
    PlayerFragment_MembersInjector.injectActivity(instance, FragmentModule_ProvideActivityFactory.proxyProvideActivity(fragmentModule));
    // The memoized FragmentManager; no other fragment injected here receives it.
    PlayerFragment_MembersInjector.injectSupportFragmentManager(instance, provideFragmentManagerProvider.get());
    PlayerFragment_MembersInjector.injectCabShowDialogService(instance, Preconditions.checkNotNull(activityComponent.cabShowDialogService(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectPlayerManager(instance, Preconditions.checkNotNull(activityComponent.playerManager(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectBackgroundPlaybackSettingsManager(instance, Preconditions.checkNotNull(activityComponent.backgroundPlaybackSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectWebSocketManager(instance, Preconditions.checkNotNull(activityComponent.dreiTvWebSocketManager(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectDreiTvUserStatusManager(instance, Preconditions.checkNotNull(activityComponent.dreiTvUserStatusManager(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectOewaTracker(instance, Preconditions.checkNotNull(activityComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    PlayerFragment_MembersInjector.injectUserStreamingQualityManager(instance, Preconditions.checkNotNull(activityComponent.userStreamingQualityManager(), "Cannot return null from a non-@Nullable component method"));
    // The fragment gets its own TimeFormatter from activityComponent, separate from the
    // timeFormatterProvider wiring used by the view model.
    PlayerFragment_MembersInjector.injectTimeFormatter(instance, Preconditions.checkNotNull(activityComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method"));
    // castContext() is the only value passed here without the Preconditions.checkNotNull wrapper. Whatever it
    // returns, including null, reaches the fragment unchanged. The same holds for every other
    // fragment that receives it.
    PlayerFragment_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(instance, activityComponent.castContext());
    return instance;
  }

  /**
   * Sets the base members first, then the grid-specific fields.
   */
  private EpgGridFragment injectEpgGridFragment(EpgGridFragment instance) {
    // The grid view model is memoized, so repeated EpgGridFragment injections share it.
    BaseFragment_MembersInjector.injectViewModel(instance, epgGridViewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, Preconditions.checkNotNull(activityComponent.refWatcher(), "Cannot return null from a non-@Nullable component method"));
    EpgGridFragment_MembersInjector.injectActivity(instance, FragmentModule_ProvideActivityFactory.proxyProvideActivity(fragmentModule));
    EpgGridFragment_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(activityComponent.dreiTracker(), "Cannot return null from a non-@Nullable component method"));
    // The clock comes straight from activityComponent, not from the clockProvider used by the
    // player view model.
    EpgGridFragment_MembersInjector.injectClock(instance, Preconditions.checkNotNull(activityComponent.clock(), "Cannot return null from a non-@Nullable component method"));
    EpgGridFragment_MembersInjector.injectOewaTracker(instance, Preconditions.checkNotNull(activityComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    EpgGridFragment_MembersInjector.injectDreiTvUserStatusManager(instance, Preconditions.checkNotNull(activityComponent.dreiTvUserStatusManager(), "Cannot return null from a non-@Nullable component method"));
    EpgGridFragment_MembersInjector.injectTimeFormatter(instance, Preconditions.checkNotNull(activityComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method"));
    EpgGridFragment_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(instance, activityComponent.castContext());
    return instance;
  }

  /**
   * No BaseFragment injection happens here, so no view model or ref watcher is set. The fragment
   * receives a fresh CabDialogFactory and the memoized search adapter as its recommendation
   * adapter.
   */
  private EpgDetailFragmentR injectEpgDetailFragmentR(EpgDetailFragmentR instance) {
    EpgDetailFragmentR_MembersInjector.injectEpgDetailLoader(instance, Preconditions.checkNotNull(activityComponent.epgDetailLoader(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectActivity(instance, FragmentModule_ProvideActivityFactory.proxyProvideActivity(fragmentModule));
    EpgDetailFragmentR_MembersInjector.injectTimeFormatter(instance, Preconditions.checkNotNull(activityComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectOewaTracker(instance, Preconditions.checkNotNull(activityComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectStreamingUrlLoader(instance, Preconditions.checkNotNull(activityComponent.streamingUrlLoader(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectCabShowDialogService(instance, Preconditions.checkNotNull(activityComponent.cabShowDialogService(), "Cannot return null from a non-@Nullable component method"));
    // A new CabDialogFactory for each injection, separate from any object created through
    // cabDialogFactoryProvider.
    EpgDetailFragmentR_MembersInjector.injectCabDialogFactory(instance, getCabDialogFactory());
    EpgDetailFragmentR_MembersInjector.injectNotReallyNavigator(instance, Preconditions.checkNotNull(activityComponent.notReallyNavigator(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectDreiTvUserStatusManager(instance, Preconditions.checkNotNull(activityComponent.dreiTvUserStatusManager(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectDrmTodayEnvironment(instance, Preconditions.checkNotNull(activityComponent.drmTodayEnvironment(), "Cannot return null from a non-@Nullable component method"));
    // The same object as SearchFragment's adapter when this component injects both, so state held
    // in the adapter is visible to both fragments.
    EpgDetailFragmentR_MembersInjector.injectRecommendationCategoriesAdapter(instance, searchCategoriesAdapterProvider.get());
    EpgDetailFragmentR_MembersInjector.injectSetNotificationServiceV1Client$dreitv_prodAndroidRelease(instance, Preconditions.checkNotNull(activityComponent.notificationServiceV1Client(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectSetPushRegistrationStatusProvider$dreitv_prodAndroidRelease(instance, Preconditions.checkNotNull(activityComponent.pushRegistrationStatusProvider(), "Cannot return null from a non-@Nullable component method"));
    EpgDetailFragmentR_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(instance, activityComponent.castContext());
    return instance;
  }

  /**
   * The view model and the adapter field both come from catchupCategoriesAdapterProvider, so the
   * fragment's adapter is the one the view model was built with.
   */
  private CatchupLibraryFragment injectCatchupLibraryFragment(CatchupLibraryFragment instance) {
    // Memoized view model; its first creation also triggers the first get() on the shared catchup
    // adapter provider.
    BaseFragment_MembersInjector.injectViewModel(instance, catchupLibraryFragmentViewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, Preconditions.checkNotNull(activityComponent.refWatcher(), "Cannot return null from a non-@Nullable component method"));
    CatchupLibraryFragment_MembersInjector.injectAdapter(instance, catchupCategoriesAdapterProvider.get());
    CatchupLibraryFragment_MembersInjector.injectOewaTracker(instance, Preconditions.checkNotNull(activityComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Unlike CatchupLibraryFragment, it gets no view model. It fetches mobileTvApiService directly
   * and shares the memoized catchup adapter.
   */
  private CatchupLibraryFragmentC injectCatchupLibraryFragmentC(
      CatchupLibraryFragmentC instance) {
    CatchupLibraryFragmentC_MembersInjector.injectMobileTvApiService(instance, Preconditions.checkNotNull(activityComponent.mobileTvApiService(), "Cannot return null from a non-@Nullable component method"));
    CatchupLibraryFragmentC_MembersInjector.injectAdapter(instance, catchupCategoriesAdapterProvider.get());
    CatchupLibraryFragmentC_MembersInjector.injectCabShowDialogService(instance, Preconditions.checkNotNull(activityComponent.cabShowDialogService(), "Cannot return null from a non-@Nullable component method"));
    CatchupLibraryFragmentC_MembersInjector.injectOewaTracker(instance, Preconditions.checkNotNull(activityComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    CatchupLibraryFragmentC_MembersInjector.injectDreiTvUserStatusManager(instance, Preconditions.checkNotNull(activityComponent.dreiTvUserStatusManager(), "Cannot return null from a non-@Nullable component method"));
    CatchupLibraryFragmentC_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(instance, activityComponent.castContext());
    return instance;
  }

  /**
   * Sets only two values, both fetched and null-checked from activityComponent on each call.
   */
  private CatchupCategoryFragment injectCatchupCategoryFragment(CatchupCategoryFragment instance) {
    CatchupCategoryFragment_MembersInjector.injectTimeFormatter(instance, Preconditions.checkNotNull(activityComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method"));
    CatchupCategoryFragment_MembersInjector.injectNotReallyNavigator(instance, Preconditions.checkNotNull(activityComponent.notReallyNavigator(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The profile view model is memoized, and the activity inside it is the one
   * provideActivityProvider supplied when it was first created.
   */
  private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
    BaseFragment_MembersInjector.injectViewModel(instance, myProfileFragmentViewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, Preconditions.checkNotNull(activityComponent.refWatcher(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * All eight values come from activityComponent with null checks, applied in this order. If one
   * is null, the NullPointerException stops the method and the fields after it stay unset, while
   * earlier fields keep their values.
   */
  private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
    PreferenceFragment_MembersInjector.injectSharedPreferencesManager(instance, Preconditions.checkNotNull(activityComponent.sharedPreferencesManager(), "Cannot return null from a non-@Nullable component method"));
    PreferenceFragment_MembersInjector.injectNotReallyNavigator(instance, Preconditions.checkNotNull(activityComponent.notReallyNavigator(), "Cannot return null from a non-@Nullable component method"));
    PreferenceFragment_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(activityComponent.dreiTracker(), "Cannot return null from a non-@Nullable component method"));
    PreferenceFragment_MembersInjector.injectDreiTvUserStatusManager(instance, Preconditions.checkNotNull(activityComponent.dreiTvUserStatusManager(), "Cannot return null from a non-@Nullable component method"));
    PreferenceFragment_MembersInjector.injectUserStreamingQualityManager(instance, Preconditions.checkNotNull(activityComponent.userStreamingQualityManager(), "Cannot return null from a non-@Nullable component method"));
    PreferenceFragment_MembersInjector.injectBackgroundPlaybackSettingsManager(instance, Preconditions.checkNotNull(activityComponent.backgroundPlaybackSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    // The same viewModelProviderFactory method also serves SearchFragment and
    // SubscriptionListFragment; whether they share one object depends on the ActivityComponent.
    PreferenceFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(activityComponent.viewModelProviderFactory(), "Cannot return null from a non-@Nullable component method"));
    PreferenceFragment_MembersInjector.injectCabShowDialogService(instance, Preconditions.checkNotNull(activityComponent.cabShowDialogService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The view model factory, tracker and deep link manager come from activityComponent. The search
   * adapter is the memoized one also given to EpgDetailFragmentR.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(activityComponent.viewModelProviderFactory(), "Cannot return null from a non-@Nullable component method"));
    SearchFragment_MembersInjector.injectOewaTracker(instance, Preconditions.checkNotNull(activityComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    SearchFragment_MembersInjector.injectDeepLinkManager(instance, Preconditions.checkNotNull(activityComponent.deepLinkManager(), "Cannot return null from a non-@Nullable component method"));
    SearchFragment_MembersInjector.injectSearchCategoriesAdapter(instance, searchCategoriesAdapterProvider.get());
    return instance;
  }

  /**
   * Sets the icon Picasso instance and the channel manager, both fetched and null-checked from
   * activityComponent on each call.
   */
  private ChannelReorderFragment injectChannelReorderFragment(ChannelReorderFragment instance) {
    ChannelReorderFragment_MembersInjector.injectIconPicasso(instance, Preconditions.checkNotNull(activityComponent.iconPicasso(), "Cannot return null from a non-@Nullable component method"));
    ChannelReorderFragment_MembersInjector.injectMyChannelInfoManager(instance, Preconditions.checkNotNull(activityComponent.myChannelInfoManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Receives only the view model factory from activityComponent.
   */
  private SubscriptionListFragment injectSubscriptionListFragment(SubscriptionListFragment instance) {
    SubscriptionListFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(activityComponent.viewModelProviderFactory(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs. The setters reject null at once with NullPointerException,
   * and build reports a missing input with IllegalStateException. A setter may be called again;
   * the last value wins.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Returns this builder so the calls can be chained.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Checks fragmentModule before activityComponent, so when neither is set the message names
     * FragmentModule. Each build call creates a new component with its own memoized providers.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }
  }

  /**
   * Adapter for dreiTvWebSocketManager(). Only the player view model factory uses it;
   * PlayerFragment gets the manager directly instead.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_dreiTvWebSocketManager implements Provider<DreiTvWebSocketManager> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_dreiTvWebSocketManager(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public DreiTvWebSocketManager get() {
      // Checked on each call, so a null surfaces as NullPointerException when the provider is
      // read. For a memoized view model, that is its first creation.
      return Preconditions.checkNotNull(activityComponent.dreiTvWebSocketManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for deviceId(); only the player view model factory uses it.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_deviceId implements Provider<DeviceId> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_deviceId(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public DeviceId get() {
      return Preconditions.checkNotNull(activityComponent.deviceId(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for clock(); only the player view model factory uses it.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_clock implements Provider<Clock> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_clock(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Clock get() {
      return Preconditions.checkNotNull(activityComponent.clock(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for playerManager(). The player view model reads through it, while PlayerFragment
   * fetches the manager directly.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_playerManager implements Provider<PlayerManager> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_playerManager(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public PlayerManager get() {
      return Preconditions.checkNotNull(activityComponent.playerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for mobileTvApiService(); only the catchup library view model uses it, and
   * CatchupLibraryFragmentC fetches the service directly.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_mobileTvApiService implements Provider<MobileTvApiService> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_mobileTvApiService(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public MobileTvApiService get() {
      return Preconditions.checkNotNull(activityComponent.mobileTvApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for notReallyNavigator(), shared by the search adapter, catchup adapter and profile
   * view model factories.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_notReallyNavigator implements Provider<NotReallyNavigator> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_notReallyNavigator(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public NotReallyNavigator get() {
      return Preconditions.checkNotNull(activityComponent.notReallyNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for context(). It feeds the CabDialogFactory factory, the player view model and the
   * search adapter; getCabDialogFactory calls context() itself instead of using it.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_context implements Provider<Context> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_context(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for epgCache(); it feeds the player, grid and catchup library view models.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_epgCache implements Provider<EpgCache> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_epgCache(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public EpgCache get() {
      return Preconditions.checkNotNull(activityComponent.epgCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for timeFormatter(). It feeds the player view model and both category adapters, while
   * fragments fetch the formatter directly.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_timeFormatter implements Provider<TimeFormatter> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_timeFormatter(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public TimeFormatter get() {
      return Preconditions.checkNotNull(activityComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for dreiTvUserStatusManager(); only the profile view model uses it, and the other
   * fragments fetch the manager directly.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_dreiTvUserStatusManager implements Provider<DreiTvUserStatusManager> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_dreiTvUserStatusManager(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public DreiTvUserStatusManager get() {
      return Preconditions.checkNotNull(activityComponent.dreiTvUserStatusManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for streamingUrlLoader(); only the player view model uses it, and EpgDetailFragmentR
   * fetches its loader directly.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_streamingUrlLoader implements Provider<StreamingUrlLoader> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_streamingUrlLoader(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public StreamingUrlLoader get() {
      return Preconditions.checkNotNull(activityComponent.streamingUrlLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for broadpeakClient(); only the player view model factory uses it.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_broadpeakClient implements Provider<BroadpeakClient> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_broadpeakClient(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public BroadpeakClient get() {
      return Preconditions.checkNotNull(activityComponent.broadpeakClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for myChannelInfoManager(); it feeds the player and grid view models, while
   * PlayerFragment and ChannelReorderFragment fetch the manager directly.
   */
  public static class com_quatefen_tv_injection_component_ActivityComponent_myChannelInfoManager implements Provider<MyChannelInfoManager> {
    private final ActivityComponent activityComponent;

    public com_quatefen_tv_injection_component_ActivityComponent_myChannelInfoManager(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public MyChannelInfoManager get() {
      return Preconditions.checkNotNull(activityComponent.myChannelInfoManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
