/*
 * Builds the dependency graph for a single activity on top of a parent AppComponent and fills the
 * fields of activities and one fragment with it. A Builder collects an ActivityModule and the
 * AppComponent, and may take a CabDialogModule. The constructor then runs initialize once to wire
 * providers. After that, each inject method copies dependencies into its target's fields. Most
 * values are read fresh from the parent on every call and must not be null. A few objects are
 * built lazily and then kept for the life of this component instance: the navigator, the main view
 * model, the fragment manager, the dialog service and the activity. A component must be fully
 * built before any inject or getter call, because every such method reads fields that only
 * initialize sets.
 */
package com.quatefen.tv.injection.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.cabdialog.dagger.CabDialogModule;
import com.quatefen.cabdialog.dagger.CabDialogModule_ProvideCabShowDialogService$cabdialog_releaseFactory;
import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.cabpushregistration.PushRegistrationManager;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.cabstartup.CabStartupService;
import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.CatchupActivity;
import com.quatefen.tv.CatchupActivity_MembersInjector;
import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.NotReallyNavigator_Factory;
import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager;
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory_Factory;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager;
import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.google.GoogleManager;
import com.quatefen.tv.google.GooglePlayServiceAvailability;
import com.quatefen.tv.injection.module.ActivityModule;
import com.quatefen.tv.injection.module.ActivityModule_ProvideActivity$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.ActivityModule_ProvideFragmentManager$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.player.drm.DrmTodayEnvironment;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.report.StreamingReportManager;
import com.quatefen.tv.rxtime.Clock;
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;
import com.quatefen.tv.ui.base.BaseActivity_MembersInjector;
import com.quatefen.tv.ui.base.viewmodel.NoOpViewModel;
import com.quatefen.tv.ui.cast.ExpandedControlsActivity;
import com.quatefen.tv.ui.cast.ExpandedControlsActivity_MembersInjector;
import com.quatefen.tv.ui.main.MainActivity;
import com.quatefen.tv.ui.main.MainActivity_MembersInjector;
import com.quatefen.tv.ui.main.MainViewModel;
import com.quatefen.tv.ui.main.MainViewModel_Factory;
import com.quatefen.tv.ui.series.SeriesDetailFragment;
import com.quatefen.tv.ui.series.SeriesDetailFragment_MembersInjector;
import com.quatefen.tv.ui.settings.SettingsActivity;
import com.quatefen.tv.ui.settings.SettingsActivity_MembersInjector;
import com.quatefen.tv.ui.splashscreen.DreiTvSplashScreenActivity;
import com.quatefen.tv.ui.splashscreen.DreiTvSplashScreenActivity_MembersInjector;
import com.quatefen.tv.ui.web.WebActivity;
import com.quatefen.tv.ui.web.WebActivity_MembersInjector;
import com.quatefen.tv.ui.welcome.WelcomeActivity;
import com.quatefen.tv.ui.welcome.WelcomeActivity_MembersInjector;
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity;
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity_MembersInjector;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;
import com.quatefen.tv.video.PlayerManager;
import com.quatefen.tv.welcome.BaseWelcomeActivity_MembersInjector;
import com.quatefen.tv.welcome.WelcomeStateManager;
import com.google.android.gms.cast.framework.CastContext;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.Nullable;

/**
 * One instance serves one activity module. Objects wrapped in DoubleCheck are shared across every
 * inject call and getter on the same instance. Anything read through appComponent is whatever the
 * parent returns at the moment of the call.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Parent graph that almost every getter and inject method reads from. It is assigned near the
   * end of initialize, which is why the provider adapters created before that point take
   * builder.appComponent directly rather than this field.
   */
  private AppComponent appComponent;

  /**
   * Memoized. It is only consumed as the input of the dialog-service provider, so the fragment
   * manager is fetched from the activity module at most once per component.
   */
  private Provider<FragmentManager> provideFragmentManager$dreitv_prodAndroidReleaseProvider;

  /**
   * Memoized activity from the activity module. Only the series detail fragment receives it.
   */
  private Provider<Activity> provideActivity$dreitv_prodAndroidReleaseProvider;

  /**
   * Adapter that calls the parent on every get. It is used only as an input to the main view
   * model.
   */
  private com_quatefen_tv_injection_component_AppComponent_myChannelInfoManager myChannelInfoManagerProvider;

  /**
   * Memoized navigator, so the same instance reaches the main view model, the series detail
   * fragment and the notReallyNavigator() getter.
   */
  private Provider<NotReallyNavigator> notReallyNavigatorProvider;

  private com_quatefen_tv_injection_component_AppComponent_streamingUrlLoader streamingUrlLoaderProvider;

  /**
   * Its get has no null check, so a null cast context from the parent passes straight into the
   * main view model.
   */
  private com_quatefen_tv_injection_component_AppComponent_castContext castContextProvider;

  private com_quatefen_tv_injection_component_AppComponent_drmTodayEnvironment drmTodayEnvironmentProvider;

  private com_quatefen_tv_injection_component_AppComponent_playerManager playerManagerProvider;

  private com_quatefen_tv_injection_component_AppComponent_context contextProvider;

  /**
   * Not wrapped in DoubleCheck, so this component keeps no single CabDialogFactory through it. It
   * only feeds the main view model.
   */
  private CabDialogFactory_Factory cabDialogFactoryProvider;

  /**
   * Memoized. Repeated injectMainActivity calls on the same component hand out one view model, and
   * the view model's inputs are pulled from the parent only on the first get.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Memoized dialog service. Every activity injected by this component, and the
   * cabShowDialogService() getter, share one instance tied to this activity's fragment manager.
   */
  private Provider<com.quatefen.cabdialog.dialog.CabShowDialogService>
      provideCabShowDialogService$cabdialog_releaseProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the required
   * inputs are present.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Every provider passed as an argument must already be set:
   * contextProvider before cabDialogFactoryProvider, all eight inputs before
   * mainViewModelProvider, and the fragment manager provider before the dialog service provider.
   * Moving a line above its inputs would hand a null provider to the factory.
   */
  private void initialize(final Builder builder) {
    this.myChannelInfoManagerProvider =
        new com_quatefen_tv_injection_component_AppComponent_myChannelInfoManager(builder.appComponent);
    // DoubleCheck creates the value on the first get and returns that same object afterwards, with
    // locking so concurrent first calls still see one instance.
    this.notReallyNavigatorProvider =
        DoubleCheck.provider(NotReallyNavigator_Factory.create());
    this.streamingUrlLoaderProvider =
        new com_quatefen_tv_injection_component_AppComponent_streamingUrlLoader(builder.appComponent);
    this.castContextProvider =
        new com_quatefen_tv_injection_component_AppComponent_castContext(builder.appComponent);
    this.drmTodayEnvironmentProvider =
        new com_quatefen_tv_injection_component_AppComponent_drmTodayEnvironment(builder.appComponent);
    this.playerManagerProvider =
        new com_quatefen_tv_injection_component_AppComponent_playerManager(builder.appComponent);
    this.contextProvider =
        new com_quatefen_tv_injection_component_AppComponent_context(builder.appComponent);
    this.cabDialogFactoryProvider = CabDialogFactory_Factory.create(contextProvider);
    // The inputs are held as providers, so nothing is fetched from the parent here. The parent
    // methods run only when the view model is first requested.
    this.mainViewModelProvider = DoubleCheck.provider(MainViewModel_Factory.create(myChannelInfoManagerProvider, notReallyNavigatorProvider, streamingUrlLoaderProvider, castContextProvider, drmTodayEnvironmentProvider, playerManagerProvider, cabDialogFactoryProvider, contextProvider));
    // From here on, methods read the parent through this field instead of the builder.
    this.appComponent = builder.appComponent;
    this.provideFragmentManager$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(ActivityModule_ProvideFragmentManager$dreitv_prodAndroidReleaseFactory.create(builder.activityModule));
    this.provideCabShowDialogService$cabdialog_releaseProvider =
        DoubleCheck.provider(CabDialogModule_ProvideCabShowDialogService$cabdialog_releaseFactory.create(builder.cabDialogModule, provideFragmentManager$dreitv_prodAndroidReleaseProvider));
    this.provideActivity$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivity$dreitv_prodAndroidReleaseFactory.create(builder.activityModule));
  }

  /**
   * Builds a new CabDialogFactory on every call from the parent's context. It bypasses
   * cabDialogFactoryProvider, so the catchup activity gets an instance not shared with the main
   * view model. A null context throws NullPointerException before construction.
   */
  private CabDialogFactory getCabDialogFactory() {
    return new CabDialogFactory(
        Preconditions.checkNotNull(
            appComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Sets fields one by one in a fixed order. If a parent method returns null partway through,
   * checkNotNull throws NullPointerException and the activity is left with only the earlier fields
   * set. Most values come from the parent; the dialog service and the dialog factory come from
   * this component.
   */
  private CatchupActivity injectCatchupActivity(CatchupActivity instance) {
    CatchupActivity_MembersInjector.injectEpgDetailLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.epgDetailLoader(),
            "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectBroadpeakClient(
        instance,
        Preconditions.checkNotNull(
            appComponent.broadpeakClient(),
            "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectStreamingUrlLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.streamingUrlLoader(),
            "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectPlayerManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.playerManager(), "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectBackgroundPlaybackSettingsManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.backgroundPlaybackSettingsManager(),
            "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectWebSocketManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTvWebSocketManager(),
            "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectUserAgent(
        instance,
        Preconditions.checkNotNull(
            appComponent.userAgent(), "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectDreiTvUserStatusManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTvUserStatusManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Taken from the memoized provider. The first request in this component creates the service
    // from the fragment manager, and later injections reuse it.
    CatchupActivity_MembersInjector.injectCabShowDialogService(
        instance, provideCabShowDialogService$cabdialog_releaseProvider.get());
    // The UserStreamingQualityManager slot is filled from the parent's preferredQualityManager
    // method.
    CatchupActivity_MembersInjector.injectUserStreamingQualityManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.preferredQualityManager(),
            "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectDeviceId(
        instance,
        Preconditions.checkNotNull(
            appComponent.deviceId(), "Cannot return null from a non-@Nullable component method"));
    CatchupActivity_MembersInjector.injectDrmTodayEnvironment(
        instance,
        Preconditions.checkNotNull(
            appComponent.drmTodayEnvironment(),
            "Cannot return null from a non-@Nullable component method"));
    // A new factory on each injection, built through getCabDialogFactory.
    CatchupActivity_MembersInjector.injectCabDialogFactory(instance, getCabDialogFactory());
    CatchupActivity_MembersInjector.injectTimeFormatter(
        instance,
        Preconditions.checkNotNull(
            appComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method"));
    // No null check here, so the activity may receive a null cast context if the parent returns
    // one.
    CatchupActivity_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(
        instance, appComponent.castContext());
    return instance;
  }

  /**
   * Fills the splash screen's fields from the parent, except for the dialog service, which is the
   * component's shared instance. Any null from a checked parent method aborts injection with
   * NullPointerException, leaving the fields set so far in place.
   */
  private DreiTvSplashScreenActivity injectDreiTvSplashScreenActivity(
      DreiTvSplashScreenActivity instance) {
    DreiTvSplashScreenActivity_MembersInjector.injectMyChannelInfoManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.myChannelInfoManager(),
            "Cannot return null from a non-@Nullable component method"));
    DreiTvSplashScreenActivity_MembersInjector.injectWelcomeStateManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.welcomeStateManager(),
            "Cannot return null from a non-@Nullable component method"));
    DreiTvSplashScreenActivity_MembersInjector.injectCabStartupService(
        instance,
        Preconditions.checkNotNull(
            appComponent.cabStartupService(),
            "Cannot return null from a non-@Nullable component method"));
    DreiTvSplashScreenActivity_MembersInjector.injectSaferSharedPreferencesManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.saferSharedPreferencesManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Same memoized dialog service instance given to every other activity injected by this
    // component.
    DreiTvSplashScreenActivity_MembersInjector.injectCabShowDialogService(
        instance, provideCabShowDialogService$cabdialog_releaseProvider.get());
    DreiTvSplashScreenActivity_MembersInjector.injectDeepLinkManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.deepLinkManager(), "Cannot return null from a non-@Nullable component method"));
    DreiTvSplashScreenActivity_MembersInjector.injectPushRegistrationManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.pushRegistrationManager(),
            "Cannot return null from a non-@Nullable component method"));
    DreiTvSplashScreenActivity_MembersInjector.injectOewaTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Needs only two values. The player manager is checked for null; the cast context is passed as
   * returned.
   */
  private ExpandedControlsActivity injectExpandedControlsActivity(
      ExpandedControlsActivity instance) {
    ExpandedControlsActivity_MembersInjector.injectPlayerManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.playerManager(), "Cannot return null from a non-@Nullable component method"));
    ExpandedControlsActivity_MembersInjector.injectCastContext(
        instance, appComponent.castContext());
    return instance;
  }

  /**
   * Fields declared on the base activity, the view model and the ref watcher, are set before the
   * main activity's own fields. A failure in a later step leaves the earlier ones set.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // The first call builds the view model through MainViewModel_Factory, pulling its inputs from
    // the parent at that moment. Later calls on this component return the same object.
    BaseActivity_MembersInjector.injectViewModel(instance, mainViewModelProvider.get());
    BaseActivity_MembersInjector.injectRefWatcher(
        instance,
        Preconditions.checkNotNull(
            appComponent.refWatcher(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMobileTvApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.mobileTvApiService(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectSharedPreferencesManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.saferSharedPreferencesManager(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTracker(), "Cannot return null from a non-@Nullable component method"));
    // Shared dialog service, bound to this component's fragment manager.
    MainActivity_MembersInjector.injectShowDialogService(
        instance, provideCabShowDialogService$cabdialog_releaseProvider.get());
    MainActivity_MembersInjector.injectGooglePlayServiceAvailability(
        instance,
        Preconditions.checkNotNull(
            appComponent.googlePlayServiceAvailability(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectDreiTvUserStatusManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTvUserStatusManager(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectDeepLinkManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.deepLinkManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectPlayerManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.playerManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectBackgroundPlaybackSettingsManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.backgroundPlaybackSettingsManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Passed without a null check, like the other cast context injections.
    MainActivity_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(
        instance, appComponent.castContext());
    return instance;
  }

  /**
   * Mixes component-scoped values with parent values. The activity and the navigator are the
   * memoized instances of this component; the rest come from the parent and must not be null.
   */
  private SeriesDetailFragment injectSeriesDetailFragment(SeriesDetailFragment instance) {
    // The first get asks the activity module for the activity, and later gets reuse it.
    SeriesDetailFragment_MembersInjector.injectActivity(
        instance, provideActivity$dreitv_prodAndroidReleaseProvider.get());
    SeriesDetailFragment_MembersInjector.injectTimeFormatter(
        instance,
        Preconditions.checkNotNull(
            appComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method"));
    SeriesDetailFragment_MembersInjector.injectSeriesDetailV1Client(
        instance,
        Preconditions.checkNotNull(
            appComponent.seriesDetailV1Client(),
            "Cannot return null from a non-@Nullable component method"));
    // Same navigator instance the main view model received, if one was built.
    SeriesDetailFragment_MembersInjector.injectNotReallyNavigator(
        instance, notReallyNavigatorProvider.get());
    SeriesDetailFragment_MembersInjector.injectDreiTvUserStatusManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTvUserStatusManager(),
            "Cannot return null from a non-@Nullable component method"));
    SeriesDetailFragment_MembersInjector.injectSetCastContext$dreitv_prodAndroidRelease(
        instance, appComponent.castContext());
    return instance;
  }

  /**
   * The shared preferences field is filled from the parent's saferSharedPreferencesManager, and
   * the quality manager field from its preferredQualityManager. The dialog service is the
   * component's shared one.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectSharedPreferencesManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.saferSharedPreferencesManager(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectCabShowDialogService(
        instance, provideCabShowDialogService$cabdialog_releaseProvider.get());
    SettingsActivity_MembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTracker(), "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectUserStreamingQualityManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.preferredQualityManager(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectBackgroundPlaybackSettingsManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.backgroundPlaybackSettingsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The base view model slot gets a new NoOpViewModel on every injection, unlike the main
   * activity, whose view model is memoized per component.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    BaseActivity_MembersInjector.injectViewModel(instance, new NoOpViewModel());
    BaseActivity_MembersInjector.injectRefWatcher(
        instance,
        Preconditions.checkNotNull(
            appComponent.refWatcher(), "Cannot return null from a non-@Nullable component method"));
    WebActivity_MembersInjector.injectUserAgent(
        instance,
        Preconditions.checkNotNull(
            appComponent.userAgent(), "Cannot return null from a non-@Nullable component method"));
    WebActivity_MembersInjector.injectOewaTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fields of the base welcome activity are set first, all from the parent with null checks. The
   * dialog service field declared on WelcomeActivity itself comes last.
   */
  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    BaseWelcomeActivity_MembersInjector.injectWelcomeStateManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.welcomeStateManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseWelcomeActivity_MembersInjector.injectAmazonManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.amazonManager(), "Cannot return null from a non-@Nullable component method"));
    BaseWelcomeActivity_MembersInjector.injectGoogleManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.googleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseWelcomeActivity_MembersInjector.injectDreiTvUserStatusManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.dreiTvUserStatusManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseWelcomeActivity_MembersInjector.injectMyChannelInfoManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.myChannelInfoManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseWelcomeActivity_MembersInjector.injectSaferSharedPreferencesManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.saferSharedPreferencesManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Shared dialog service of this component.
    WelcomeActivity_MembersInjector.injectCabShowDialogService(
        instance, provideCabShowDialogService$cabdialog_releaseProvider.get());
    return instance;
  }

  /**
   * Only one dependency. A null preferences manager from the parent throws NullPointerException
   * and leaves the activity uninjected.
   */
  private WhatsNewActivity injectWhatsNewActivity(WhatsNewActivity instance) {
    WhatsNewActivity_MembersInjector.injectSaferSharedPreferencesManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.saferSharedPreferencesManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Most getters below just forward to the parent and turn a null result into NullPointerException
   * at call time. The exceptions are cabShowDialogService and notReallyNavigator, which return
   * this component's memoized instances, and castContext, which is not checked.
   */
  @Override
  public BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager() {
    return Preconditions.checkNotNull(
        appComponent.backgroundPlaybackSettingsManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadpeakClient broadpeakClient() {
    return Preconditions.checkNotNull(
        appComponent.broadpeakClient(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Served from this component's own memoized provider, not the parent. The first call here or in
   * any inject method creates the service.
   */
  @Override
  public CabShowDialogService cabShowDialogService() {
    return provideCabShowDialogService$cabdialog_releaseProvider.get();
  }

  /**
   * Returned as the parent gives it, so callers must be ready for null.
   */
  @Override
  public CastContext castContext() {
    return appComponent.castContext();
  }

  @Override
  public Clock clock() {
    return Preconditions.checkNotNull(
        appComponent.clock(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CurrentNetworkTypeManager currentNetworkTypeManager() {
    return Preconditions.checkNotNull(
        appComponent.currentNetworkTypeManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeepLinkManager deepLinkManager() {
    return Preconditions.checkNotNull(
        appComponent.deepLinkManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceId deviceId() {
    return Preconditions.checkNotNull(
        appComponent.deviceId(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DreiTracker dreiTracker() {
    return Preconditions.checkNotNull(
        appComponent.dreiTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DreiTvUserStatusManager dreiTvUserStatusManager() {
    return Preconditions.checkNotNull(
        appComponent.dreiTvUserStatusManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DreiTvWebSocketManager dreiTvWebSocketManager() {
    return Preconditions.checkNotNull(
        appComponent.dreiTvWebSocketManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DrmTodayEnvironment drmTodayEnvironment() {
    return Preconditions.checkNotNull(
        appComponent.drmTodayEnvironment(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EpgCache epgCache() {
    return Preconditions.checkNotNull(
        appComponent.epgCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EpgDetailLoader epgDetailLoader() {
    return Preconditions.checkNotNull(
        appComponent.epgDetailLoader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Picasso iconPicasso() {
    return Preconditions.checkNotNull(
        appComponent.iconPicasso(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each inject overload forwards to the matching private inject method and discards its return
   * value.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public MobileTvApiService mobileTvApiService() {
    return Preconditions.checkNotNull(
        appComponent.mobileTvApiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Moshi moshi() {
    return Preconditions.checkNotNull(
        appComponent.moshi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MyChannelInfoManager myChannelInfoManager() {
    return Preconditions.checkNotNull(
        appComponent.myChannelInfoManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Component-scoped. It returns the same navigator on every call for this instance.
   */
  @Override
  public NotReallyNavigator notReallyNavigator() {
    return notReallyNavigatorProvider.get();
  }

  @Override
  public NotificationServiceV1Client notificationServiceV1Client() {
    return Preconditions.checkNotNull(
        appComponent.notificationServiceV1Client(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OewaTracker oewaTracker() {
    return Preconditions.checkNotNull(
        appComponent.oewaTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OkHttpClient okHttpClient() {
    return Preconditions.checkNotNull(
        appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlayerManager playerManager() {
    return Preconditions.checkNotNull(
        appComponent.playerManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PushRegistrationStatusProvider pushRegistrationStatusProvider() {
    return Preconditions.checkNotNull(
        appComponent.pushRegistrationStatusProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RefWatcher refWatcher() {
    return Preconditions.checkNotNull(
        appComponent.refWatcher(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The getter name differs from the parent method it reads, saferSharedPreferencesManager.
   */
  @Override
  public SaferSharedPreferencesManager sharedPreferencesManager() {
    return Preconditions.checkNotNull(
        appComponent.saferSharedPreferencesManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StreamingReportManager streamingReportManager() {
    return Preconditions.checkNotNull(
        appComponent.streamingReportManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StreamingUrlLoader streamingUrlLoader() {
    return Preconditions.checkNotNull(
        appComponent.streamingUrlLoader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TimeFormatter timeFormatter() {
    return Preconditions.checkNotNull(
        appComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CabUserAgent userAgent() {
    return Preconditions.checkNotNull(
        appComponent.userAgent(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Backed by the parent's preferredQualityManager method, the same source used for the quality
   * manager fields of the catchup and settings activities.
   */
  @Override
  public UserStreamingQualityManager userStreamingQualityManager() {
    return Preconditions.checkNotNull(
        appComponent.preferredQualityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the parent's factory, which is separate from the main view model memoized by this
   * component.
   */
  @Override
  public ViewModelProvider.Factory viewModelProviderFactory() {
    return Preconditions.checkNotNull(
        appComponent.viewModelProviderFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Gives the web activity a new NoOpViewModel each call.
   */
  @Override
  public void inject(WebActivity activity) {
    injectWebActivity(activity);
  }

  @Override
  public void inject(DreiTvSplashScreenActivity activity) {
    injectDreiTvSplashScreenActivity(activity);
  }

  @Override
  public void inject(CatchupActivity activity) {
    injectCatchupActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(ExpandedControlsActivity activity) {
    injectExpandedControlsActivity(activity);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    injectWelcomeActivity(activity);
  }

  @Override
  public void inject(WhatsNewActivity activity) {
    injectWhatsNewActivity(activity);
  }

  /**
   * The only fragment target. It receives the memoized activity and navigator of this component.
   */
  @Override
  public void inject(SeriesDetailFragment fragment) {
    injectSeriesDetailFragment(fragment);
  }

  /**
   * Collects the inputs for one component. Each setter rejects null immediately with
   * NullPointerException, and calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private CabDialogModule cabDialogModule;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the activity module first, so a builder with neither the activity module nor the app
     * component set fails naming ActivityModule. An unset dialog module is replaced by a default
     * one instead of failing.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The default module is stored in the builder. A second build on the same builder reuses
      // that same CabDialogModule object, but each component still gets its own memoized objects.
      if (cabDialogModule == null) {
        this.cabDialogModule = new CabDialogModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The builder itself is handed over, and initialize reads its three fields directly.
      return new DaggerActivityComponent(this);
    }

    /**
     * Optional. Without it, build supplies a CabDialogModule from its no-argument constructor.
     */
    public Builder cabDialogModule(CabDialogModule cabDialogModule) {
      this.cabDialogModule = Preconditions.checkNotNull(cabDialogModule);
      return this;
    }
  }

  /**
   * Wraps a parent method as a Provider so it can be passed to factories. Each get calls the
   * parent again with no caching here, and a null result throws NullPointerException.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_context implements Provider<Context> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_context(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the context adapter: no caching, and null is rejected with
   * NullPointerException on each get.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_playerManager
      implements Provider<PlayerManager> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_playerManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PlayerManager get() {
      return Preconditions.checkNotNull(
          appComponent.playerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls the parent on every get and throws NullPointerException if it returns null.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_drmTodayEnvironment
      implements Provider<DrmTodayEnvironment> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_drmTodayEnvironment(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DrmTodayEnvironment get() {
      return Preconditions.checkNotNull(
          appComponent.drmTodayEnvironment(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_quatefen_tv_injection_component_AppComponent_castContext
      implements Provider<CastContext> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_castContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    @Nullable
    public CastContext get() {
      return appComponent.castContext();
    }
  }

  /**
   * Delegates on every get and rejects null. The main view model factory is its only consumer.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_streamingUrlLoader
      implements Provider<StreamingUrlLoader> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_streamingUrlLoader(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreamingUrlLoader get() {
      return Preconditions.checkNotNull(
          appComponent.streamingUrlLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates on every get and rejects null. The main view model factory is its only consumer; the
   * inject methods call the parent directly instead.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_myChannelInfoManager
      implements Provider<MyChannelInfoManager> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_myChannelInfoManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MyChannelInfoManager get() {
      return Preconditions.checkNotNull(
          appComponent.myChannelInfoManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
