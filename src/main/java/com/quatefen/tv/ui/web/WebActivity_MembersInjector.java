/*
 * Fills four dependency fields of a WebActivity from providers when injectMembers runs. The view
 * model and RefWatcher are set through BaseActivity_MembersInjector's static setters, which accept
 * this WebActivity. The user agent and OewaTracker fields are written by this class's own static
 * setters. Each pass calls every provider's get() once, in the order the fields are set.
 */
package com.quatefen.tv.ui.web;

import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.ui.base.BaseActivity_MembersInjector;
import com.quatefen.tv.ui.base.viewmodel.NoOpViewModel;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final Provider<NoOpViewModel> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  public WebActivity_MembersInjector(Provider<NoOpViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<OewaTracker> oewaTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
    this.userAgentProvider = userAgentProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
  }

  public static MembersInjector<WebActivity> create(Provider<NoOpViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<OewaTracker> oewaTrackerProvider) {
    return new WebActivity_MembersInjector(viewModelProvider, refWatcherProvider, userAgentProvider, oewaTrackerProvider);
  }

  /**
   * Writes the field directly, so it must be visible from this package. Any earlier value is
   * replaced, null included.
   */
  public static void injectOewaTracker(WebActivity instance, OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectUserAgent(WebActivity instance, CabUserAgent userAgent) {
    instance.userAgent = userAgent;
  }

  @Override
  public void injectMembers(WebActivity instance) {
    // The two shared setters run first. If either of their providers throws, userAgent and
    // oewaTracker are left as they were.
    BaseActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivity_MembersInjector.injectRefWatcher(instance, refWatcherProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
  }
}
