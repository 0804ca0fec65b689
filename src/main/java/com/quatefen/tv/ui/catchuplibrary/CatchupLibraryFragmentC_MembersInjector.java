/*
 * Dagger members injector for CatchupLibraryFragmentC. It holds six providers: the mobile TV API
 * service, the catch-up categories adapter, the CAB show-dialog service, the OewaTracker, the
 * DreiTvUserStatusManager and the CastContext. injectMembers asks each provider once, in field
 * order, and writes the results into the fragment. The first five values go into fields, while the
 * cast context goes through a setter. Each static inject method sets one member from a value
 * already in hand.
 */
package com.quatefen.tv.ui.catchuplibrary;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.google.android.gms.cast.framework.CastContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatchupLibraryFragmentC_MembersInjector
    implements MembersInjector<CatchupLibraryFragmentC> {
  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  /**
   * Supplies the fragment's adapter field. It is separate from any adapter a ViewModel receives,
   * unless the binding returns a shared instance.
   */
  private final Provider<CatchupCategoriesAdapter> adapterProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<CastContext> castContextProvider;

  public CatchupLibraryFragmentC_MembersInjector(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<CatchupCategoriesAdapter> adapterProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<OewaTracker> oewaTrackerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<CastContext> castContextProvider) {
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.adapterProvider = adapterProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.castContextProvider = castContextProvider;
  }

  public static MembersInjector<CatchupLibraryFragmentC> create(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<CatchupCategoriesAdapter> adapterProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<OewaTracker> oewaTrackerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<CastContext> castContextProvider) {
    return new CatchupLibraryFragmentC_MembersInjector(
        mobileTvApiServiceProvider,
        adapterProvider,
        cabShowDialogServiceProvider,
        oewaTrackerProvider,
        dreiTvUserStatusManagerProvider,
        castContextProvider);
  }

  public static void injectMobileTvApiService(CatchupLibraryFragmentC instance,
      MobileTvApiService mobileTvApiService) {
    instance.mobileTvApiService = mobileTvApiService;
  }

  public static void injectAdapter(CatchupLibraryFragmentC instance,
      CatchupCategoriesAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectCabShowDialogService(CatchupLibraryFragmentC instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  public static void injectOewaTracker(CatchupLibraryFragmentC instance,
      OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectDreiTvUserStatusManager(CatchupLibraryFragmentC instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  /**
   * Unlike the other members, the cast context is handed to the fragment's setter instead of a
   * field. Any logic inside setCastContext$dreitv_prodAndroidRelease therefore runs during
   * injection, and the suffixed name must match the fragment's member exactly.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(CatchupLibraryFragmentC instance,
      CastContext castContext) {
    instance.setCastContext$dreitv_prodAndroidRelease(castContext);
  }

  @Override
  public void injectMembers(CatchupLibraryFragmentC instance) {
    // The order is fixed: the API service, adapter, dialog service, tracker and user status
    // manager are set before the cast context setter runs. Code in that setter can therefore
    // already read the five earlier fields.
    injectMobileTvApiService(instance, mobileTvApiServiceProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }
}
