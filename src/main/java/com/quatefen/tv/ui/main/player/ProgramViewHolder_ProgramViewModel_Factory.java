/*
 * Builds ProgramViewHolder.ProgramViewModel instances for Dagger, each wrapping one TimeFormatter.
 * get() hands the stored provider to provideInstance, which asks that provider for a TimeFormatter
 * on every call. Whether view models share a formatter therefore depends only on how that provider
 * is scoped.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.appcore.timeformatter.TimeFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramViewHolder_ProgramViewModel_Factory implements Factory<ProgramViewHolder.ProgramViewModel> {
  private final Provider<TimeFormatter> timeFormatterProvider;

  public ProgramViewHolder_ProgramViewModel_Factory(
      Provider<TimeFormatter> timeFormatterProvider) {
    this.timeFormatterProvider = timeFormatterProvider;
  }

  @Override
  public ProgramViewHolder.ProgramViewModel get() {
    return provideInstance(timeFormatterProvider);
  }

  public static ProgramViewHolder_ProgramViewModel_Factory create(
      Provider<TimeFormatter> timeFormatterProvider) {
    return new ProgramViewHolder_ProgramViewModel_Factory(timeFormatterProvider);
  }

  public static ProgramViewHolder.ProgramViewModel provideInstance(Provider<TimeFormatter> timeFormatterProvider) {
    return new ProgramViewHolder.ProgramViewModel(timeFormatterProvider.get());
  }

  /**
   * Takes a TimeFormatter that is already resolved instead of a provider, so no provider lookup
   * happens.
   */
  public static ProgramViewHolder.ProgramViewModel newProgramViewModel(TimeFormatter timeFormatter) {
    return new ProgramViewHolder.ProgramViewModel(timeFormatter);
  }
}
