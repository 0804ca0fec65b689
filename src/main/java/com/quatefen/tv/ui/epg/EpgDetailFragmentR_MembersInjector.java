/*
 * Dagger members injector for EpgDetailFragmentR that fills fourteen dependencies, from the detail
 * loader and time formatter to the push registration status and CastContext. The constructor and
 * create only store the fourteen providers. injectMembers asks each provider for a value at call
 * time and hands it to a static helper, which either assigns a field directly or calls a setter on
 * the fragment. Field writes come first and the three setter calls last, so anything those setters
 * do runs with the eleven fields already filled.
 */
package com.quatefen.tv.ui.epg;

import android.app.Activity;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory;
import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.player.drm.DrmTodayEnvironment;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.ui.search.SearchCategoriesAdapter;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.google.android.gms.cast.framework.CastContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Between calls it keeps only providers and never a fragment, so one injector can serve any number
 * of fragments.
 */
public final class EpgDetailFragmentR_MembersInjector implements MembersInjector<EpgDetailFragmentR> {

  /**
   * The provider fields mirror the constructor parameters one to one, and each is read once per
   * injectMembers call.
   */
  private final Provider<EpgDetailLoader> epgDetailLoaderProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  private final Provider<StreamingUrlLoader> streamingUrlLoaderProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  private final Provider<CabDialogFactory> cabDialogFactoryProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider;

  /**
   * Typed SearchCategoriesAdapter even though the fragment member it feeds is named
   * recommendationCategoriesAdapter. The provider must yield that adapter type.
   */
  private final Provider<SearchCategoriesAdapter> recommendationCategoriesAdapterProvider;

  private final Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider;

  private final Provider<PushRegistrationStatusProvider> pushRegistrationStatusProviderProvider;

  private final Provider<CastContext> castContextProvider;

  /**
   * Only stores the providers and never calls get, so building the injector creates no
   * dependencies.
   */
  public EpgDetailFragmentR_MembersInjector(Provider<EpgDetailLoader> epgDetailLoaderProvider,
      Provider<Activity> activityProvider, Provider<TimeFormatter> timeFormatterProvider,
      Provider<OewaTracker> oewaTrackerProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<SearchCategoriesAdapter> recommendationCategoriesAdapterProvider,
      Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProviderProvider,
      Provider<CastContext> castContextProvider) {
    this.epgDetailLoaderProvider = epgDetailLoaderProvider;
    this.activityProvider = activityProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
    this.streamingUrlLoaderProvider = streamingUrlLoaderProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
    this.cabDialogFactoryProvider = cabDialogFactoryProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.drmTodayEnvironmentProvider = drmTodayEnvironmentProvider;
    this.recommendationCategoriesAdapterProvider = recommendationCategoriesAdapterProvider;
    this.notificationServiceV1ClientProvider = notificationServiceV1ClientProvider;
    this.pushRegistrationStatusProviderProvider = pushRegistrationStatusProviderProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * Mirrors the constructor with the same parameter order and returns the injector typed as a
   * plain MembersInjector.
   */
  public static MembersInjector<EpgDetailFragmentR> create(
      Provider<EpgDetailLoader> epgDetailLoaderProvider, Provider<Activity> activityProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<OewaTracker> oewaTrackerProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<SearchCategoriesAdapter> recommendationCategoriesAdapterProvider,
      Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProviderProvider,
      Provider<CastContext> castContextProvider) {
    return new EpgDetailFragmentR_MembersInjector(epgDetailLoaderProvider, activityProvider, timeFormatterProvider, oewaTrackerProvider, streamingUrlLoaderProvider, cabShowDialogServiceProvider, cabDialogFactoryProvider, notReallyNavigatorProvider, dreiTvUserStatusManagerProvider, drmTodayEnvironmentProvider, recommendationCategoriesAdapterProvider, notificationServiceV1ClientProvider, pushRegistrationStatusProviderProvider, castContextProvider);
  }

  @Override
  public void injectMembers(EpgDetailFragmentR instance) {
    // Each get happens right before its write. If a provider throws, the fragment is left partly
    // injected, with the members listed earlier already set.
    injectEpgDetailLoader(instance, epgDetailLoaderProvider.get());
    // The Activity comes from its own provider, so the fragment keeps whatever that binding
    // resolves at injection time.
    injectActivity(instance, activityProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
    injectStreamingUrlLoader(instance, streamingUrlLoaderProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
    injectCabDialogFactory(instance, cabDialogFactoryProvider.get());
    injectNotReallyNavigator(instance, notReallyNavigatorProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectDrmTodayEnvironment(instance, drmTodayEnvironmentProvider.get());
    injectRecommendationCategoriesAdapter(instance, recommendationCategoriesAdapterProvider.get());
    // These last three go through fragment setter methods instead of field writes, so the
    // fragment's own setter code decides what is stored.
    injectSetNotificationServiceV1Client$dreitv_prodAndroidRelease(instance, notificationServiceV1ClientProvider.get());
    injectSetPushRegistrationStatusProvider$dreitv_prodAndroidRelease(instance, pushRegistrationStatusProviderProvider.get());
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }

  /**
   * Static helpers take the value directly, so a single member can be set without an injector or
   * providers. Because they write the field themselves, the field can't be private.
   */
  public static void injectEpgDetailLoader(EpgDetailFragmentR instance,
      EpgDetailLoader epgDetailLoader) {
    instance.epgDetailLoader = epgDetailLoader;
  }

  public static void injectActivity(EpgDetailFragmentR instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectTimeFormatter(EpgDetailFragmentR instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectOewaTracker(EpgDetailFragmentR instance, OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectStreamingUrlLoader(EpgDetailFragmentR instance,
      StreamingUrlLoader streamingUrlLoader) {
    instance.streamingUrlLoader = streamingUrlLoader;
  }

  public static void injectCabShowDialogService(EpgDetailFragmentR instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  public static void injectCabDialogFactory(EpgDetailFragmentR instance,
      CabDialogFactory cabDialogFactory) {
    instance.cabDialogFactory = cabDialogFactory;
  }

  public static void injectNotReallyNavigator(EpgDetailFragmentR instance,
      NotReallyNavigator notReallyNavigator) {
    instance.notReallyNavigator = notReallyNavigator;
  }

  public static void injectDreiTvUserStatusManager(EpgDetailFragmentR instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectDrmTodayEnvironment(EpgDetailFragmentR instance,
      DrmTodayEnvironment drmTodayEnvironment) {
    instance.drmTodayEnvironment = drmTodayEnvironment;
  }

  /**
   * Stores the SearchCategoriesAdapter under the recommendationCategoriesAdapter field.
   */
  public static void injectRecommendationCategoriesAdapter(EpgDetailFragmentR instance,
      SearchCategoriesAdapter recommendationCategoriesAdapter) {
    instance.recommendationCategoriesAdapter = recommendationCategoriesAdapter;
  }

  /**
   * Delegates to the fragment setter with the matching suffixed name. Unlike the field helpers it
   * assigns nothing itself, so the result depends on that setter.
   */
  public static void injectSetNotificationServiceV1Client$dreitv_prodAndroidRelease(
      EpgDetailFragmentR instance, NotificationServiceV1Client client) {
    instance.setNotificationServiceV1Client$dreitv_prodAndroidRelease(client);
  }

  /**
   * Same delegation as above. The push registration status reaches the fragment only through its
   * setter.
   */
  public static void injectSetPushRegistrationStatusProvider$dreitv_prodAndroidRelease(
      EpgDetailFragmentR instance, PushRegistrationStatusProvider provider) {
    instance.setPushRegistrationStatusProvider$dreitv_prodAndroidRelease(provider);
  }

  /**
   * Same delegation for the CastContext. The setter's name must keep matching this call or
   * injection of this member stops compiling.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(EpgDetailFragmentR instance,
      CastContext context) {
    instance.setCastContext$dreitv_prodAndroidRelease(context);
  }
}
