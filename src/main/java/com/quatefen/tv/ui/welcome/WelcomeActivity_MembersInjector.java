/*
 * Fills seven dependency fields of a WelcomeActivity from seven providers. Six of them are written
 * through static setters of BaseWelcomeActivity_MembersInjector in the com.quatefen.tv.welcome
 * package, whose parameters accept this activity. Only the CabShowDialogService field is set by
 * this class's own setter. The constructor or create stores the providers, and each injectMembers
 * call asks every provider for one value, in a fixed order, and assigns it at once.
 */
package com.quatefen.tv.ui.welcome;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.google.GoogleManager;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.welcome.BaseWelcomeActivity_MembersInjector;
import com.quatefen.tv.welcome.WelcomeStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private final Provider<AmazonManager> amazonManagerProvider;

  private final Provider<GoogleManager> googleManagerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  /**
   * Providers are kept as given, with no null checks. A null one fails only when injectMembers
   * reaches its get().
   */
  public WelcomeActivity_MembersInjector(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<AmazonManager> amazonManagerProvider, Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider) {
    this.welcomeStateManagerProvider = welcomeStateManagerProvider;
    this.amazonManagerProvider = amazonManagerProvider;
    this.googleManagerProvider = googleManagerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
  }

  /**
   * Takes the same parameter order as the constructor and returns the MembersInjector interface,
   * so callers need not name this class.
   */
  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<AmazonManager> amazonManagerProvider, Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider) {
    return new WelcomeActivity_MembersInjector(welcomeStateManagerProvider, amazonManagerProvider, googleManagerProvider, dreiTvUserStatusManagerProvider, myChannelInfoManagerProvider, saferSharedPreferencesManagerProvider, cabShowDialogServiceProvider);
  }

  /**
   * This is the only field this class sets itself. It is assigned straight into the activity, so
   * it cannot be private, and a null value is stored as is.
   */
  public static void injectCabShowDialogService(WelcomeActivity instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  /**
   * Fields are set in this order: welcome state, Amazon, Google, user status, channel info,
   * preferences, dialog service. A provider that throws stops the pass there, leaving the earlier
   * fields set and the later ones untouched. Passing a null instance fails at the first
   * assignment, after the first provider has already run.
   */
  @Override
  public void injectMembers(WelcomeActivity instance) {
    BaseWelcomeActivity_MembersInjector.injectWelcomeStateManager(instance, welcomeStateManagerProvider.get());
    BaseWelcomeActivity_MembersInjector.injectAmazonManager(instance, amazonManagerProvider.get());
    BaseWelcomeActivity_MembersInjector.injectGoogleManager(instance, googleManagerProvider.get());
    BaseWelcomeActivity_MembersInjector.injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    BaseWelcomeActivity_MembersInjector.injectMyChannelInfoManager(instance, myChannelInfoManagerProvider.get());
    BaseWelcomeActivity_MembersInjector.injectSaferSharedPreferencesManager(instance, saferSharedPreferencesManagerProvider.get());
    // This runs last, so the dialog service is present only if all six base setters and their
    // providers succeeded.
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
  }
}
