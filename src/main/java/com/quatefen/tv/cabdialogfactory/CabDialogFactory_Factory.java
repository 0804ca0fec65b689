/*
 * Builds CabDialogFactory objects by taking a Context from the supplied provider and passing it to
 * the CabDialogFactory constructor. Callers can use get() on an instance made by create(), or call
 * the static helpers directly; every call constructs a new CabDialogFactory.
 */
package com.quatefen.tv.cabdialogfactory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CabDialogFactory_Factory implements Factory<CabDialogFactory> {
  private final Provider<Context> contextProvider;

  public CabDialogFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CabDialogFactory get() {
    // The provider is asked for a Context on every call, so a provider that returns different
    // contexts yields factories bound to different contexts.
    return provideInstance(contextProvider);
  }

  public static CabDialogFactory_Factory create(Provider<Context> contextProvider) {
    return new CabDialogFactory_Factory(contextProvider);
  }

  public static CabDialogFactory newCabDialogFactory(Context context) {
    return new CabDialogFactory(context);
  }

  public static CabDialogFactory provideInstance(Provider<Context> contextProvider) {
    return new CabDialogFactory(contextProvider.get());
  }
}
