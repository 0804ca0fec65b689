/*
 * Supplies a CabShowDialogService through CabDialogModule. On get, it reads the FragmentManager
 * provider and passes that manager to the module's provider method. The constructor and create
 * only store references, so the FragmentManager is not looked up until get runs. A null result
 * from the module fails at once in Preconditions.checkNotNull.
 */
package com.quatefen.cabdialog.dagger;

import androidx.fragment.app.FragmentManager;

import com.quatefen.cabdialog.dialog.CabShowDialogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CabDialogModule_ProvideCabShowDialogService$cabdialog_releaseFactory implements Factory<CabShowDialogService> {
  private final CabDialogModule module;

  private final Provider<FragmentManager> fragmentManagerProvider;

  public CabDialogModule_ProvideCabShowDialogService$cabdialog_releaseFactory(
      CabDialogModule module, Provider<FragmentManager> fragmentManagerProvider) {
    this.module = module;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public CabShowDialogService get() {
    // The provider is read again on every call, so each result uses whatever FragmentManager that
    // provider returns at that moment.
    return provideInstance(module, fragmentManagerProvider);
  }

  public static CabDialogModule_ProvideCabShowDialogService$cabdialog_releaseFactory create(
      CabDialogModule module, Provider<FragmentManager> fragmentManagerProvider) {
    return new CabDialogModule_ProvideCabShowDialogService$cabdialog_releaseFactory(module, fragmentManagerProvider);
  }

  public static CabShowDialogService provideInstance(CabDialogModule module,
      Provider<FragmentManager> fragmentManagerProvider) {
    return proxyProvideCabShowDialogService$cabdialog_release(module, fragmentManagerProvider.get());
  }

  public static CabShowDialogService proxyProvideCabShowDialogService$cabdialog_release(
      CabDialogModule instance, FragmentManager fragmentManager) {
    // Throws NullPointerException with this message if the module returns null, because the
    // binding is not nullable.
    return Preconditions.checkNotNull(instance.provideCabShowDialogService$cabdialog_release(fragmentManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
