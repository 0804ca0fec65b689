/*
 * Fills the okHttpClient and sharedPreferencesManager fields of a CabDialogFragment that already
 * exists, instead of creating one. injectMembers reads the OkHttpClient provider first, then the
 * SharedPreferencesManager provider, and writes each value straight into the fragment. The static
 * inject methods let a caller set one field from a value it already holds.
 */
package com.quatefen.cabdialog.dialog;

import com.quatefen.cabdialog.preferences.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CabDialogFragment_MembersInjector implements MembersInjector<CabDialogFragment> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public CabDialogFragment_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<CabDialogFragment> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new CabDialogFragment_MembersInjector(okHttpClientProvider, sharedPreferencesManagerProvider);
  }

  /**
   * Must run before any fragment code reads either field. Each call overwrites values set earlier.
   */
  @Override
  public void injectMembers(CabDialogFragment instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  public static void injectOkHttpClient(CabDialogFragment instance, OkHttpClient okHttpClient) {
    // A direct field write, so the field must be visible from this package. No null check is made
    // on the value.
    instance.okHttpClient = okHttpClient;
  }

  public static void injectSharedPreferencesManager(CabDialogFragment instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
