/*
 * Abstract data binding base for the toolbar layout, holding the toolbar as its one view field.
 * The non-deprecated inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated ones. Those hand the layout id to ViewDataBinding's inflate and bind helpers, whose
 * result is cast to this type.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

public abstract class ToolbarDreiTvSubBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbarTv;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track.
   */
  public ToolbarDreiTvSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbarTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarTv = toolbarTv;
  }

  @NonNull
  public static ToolbarDreiTvSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarDreiTvSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ToolbarDreiTvSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarDreiTvSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.toolbar_drei_tv_sub with the given parent and attach flag
    // and returns the binding for it.
    return ViewDataBinding.<ToolbarDreiTvSubBinding>inflateInternal(inflater, R.layout.toolbar_drei_tv_sub, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarDreiTvSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarDreiTvSubBinding>inflateInternal(inflater, R.layout.toolbar_drei_tv_sub, null, false, component);
  }

  @Deprecated
  public static ToolbarDreiTvSubBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through ViewDataBinding.bind with this layout id; the cast expects the result to be
    // a ToolbarDreiTvSubBinding.
    return (ToolbarDreiTvSubBinding)bind(component, view, R.layout.toolbar_drei_tv_sub);
  }
}
