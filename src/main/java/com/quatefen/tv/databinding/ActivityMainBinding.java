/*
 * Declares the data-binding class for the main screen layout: eight final view fields plus static
 * factories that inflate or bind that layout. The non-deprecated overloads fill in
 * DataBindingUtil's default component and fall through to the deprecated ones. Those pass
 * R.layout.activity_main to ViewDataBinding's shared inflate and bind routines. The class is
 * abstract; ActivityMainBindingImpl, shown alongside, is a subclass that fills these fields from
 * its own view lookup.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.DreiTvViewPager;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.quatefen.tv.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * A ViewStubProxy rather than a plain view, because the mini controller is a ViewStub whose
   * content exists only after it is inflated.
   */
  @NonNull
  public final ViewStubProxy castMiniController;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DreiTvViewPager viewPager;

  /**
   * Public so a subclass can pass in views it has already located; the fields cannot change after
   * this.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView, FrameLayout bottomSheet, ViewStubProxy castMiniController,
      RelativeLayout contentFrame, FrameLayout mainContainer, CoordinatorLayout mainContent,
      ProgressBar progressBar, DreiTvViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.bottomSheet = bottomSheet;
    this.castMiniController = castMiniController;
    this.contentFrame = contentFrame;
    this.mainContainer = mainContainer;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, like the one-argument inflate but with the
    // caller's component.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base routine's result is cast to this type; the layout id tells the routine which
    // layout's binding to build.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
