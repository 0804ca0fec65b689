/*
 * Declares the typed handle to the activity_web layout: three public view fields, each set once in
 * the constructor, and static inflate and bind entry points. Every entry point ends in the data
 * binding library's inflateInternal or bind with R.layout.activity_web. The non-deprecated
 * overloads differ only in passing DataBindingUtil's default component.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.base.DreiSwipeRefreshLayout;

/**
 * Base binding for activity_web: the included toolbar, the pull-to-refresh layout and its web
 * view. The concrete subclass maps the views.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarDreiTvSubBinding include;

  @NonNull
  public final DreiSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks.
   * ActivityWebBindingImpl passes 1, for the included toolbar binding.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarDreiTvSubBinding include, DreiSwipeRefreshLayout swipeRefreshLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the subclass instance the library creates for R.layout.activity_web. root and
    // attachToRoot are passed through unchanged.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_web layout.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
