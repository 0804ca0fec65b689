/*
 * Declares the views and the EpgGridViewModel variable of the EPG grid layout for the data binding
 * library. Every inflate overload ends in ViewDataBinding.inflateInternal with layout_epg_grid.
 * The bind overloads go through the base class's bind with the same layout id. The overloads
 * without a component pass DataBindingUtil's default component. setVm is abstract;
 * LayoutEpgGridBindingImpl implements it and pushes the model's values onto these views.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.epg.EpgGridViewModel;
import com.quatefen.tv.views.DreiFontTextView;

public abstract class LayoutEpgGridBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView epgRecyclerView;

  @NonNull
  public final ConstraintLayout gridHeader;

  @NonNull
  public final DreiFontTextView gridHeaderDate;

  @NonNull
  public final View nowLineGridPart;

  @NonNull
  public final View nowLinePastGradient;

  @NonNull
  public final View nowLineTimelinePart;

  @NonNull
  public final FrameLayout timelineFrame;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DreiFontTextView tvNow;

  @NonNull
  public final DreiFontTextView tvPrimeTime;

  /**
   * Current view model, returned by getVm. It is assigned through setVm so the implementation can
   * also register for change events and schedule a rebind.
   */
  @Bindable
  public EpgGridViewModel mVm;

  /**
   * Receives views that the subclass has already looked up. _localFieldCount tells the base class
   * how many observable objects the subclass tracks.
   */
  public LayoutEpgGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView epgRecyclerView, ConstraintLayout gridHeader, DreiFontTextView gridHeaderDate,
      View nowLineGridPart, View nowLinePastGradient, View nowLineTimelinePart,
      FrameLayout timelineFrame, RecyclerView timelineRecyclerView, Toolbar toolbar,
      DreiFontTextView tvNow, DreiFontTextView tvPrimeTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epgRecyclerView = epgRecyclerView;
    this.gridHeader = gridHeader;
    this.gridHeaderDate = gridHeaderDate;
    this.nowLineGridPart = nowLineGridPart;
    this.nowLinePastGradient = nowLinePastGradient;
    this.nowLineTimelinePart = nowLineTimelinePart;
    this.timelineFrame = timelineFrame;
    this.timelineRecyclerView = timelineRecyclerView;
    this.toolbar = toolbar;
    this.tvNow = tvNow;
    this.tvPrimeTime = tvPrimeTime;
  }

  /**
   * Implementations store vm in mVm and refresh the bound views. null is accepted and leaves the
   * views with no model-backed listeners.
   */
  public abstract void setVm(@Nullable EpgGridViewModel vm);

  @Nullable
  public EpgGridViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutEpgGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEpgGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEpgGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data binding library, so the layout's binding expressions are
    // wired to the result; a plain LayoutInflater call would return views with no binding
    // attached.
    return ViewDataBinding.<LayoutEpgGridBinding>inflateInternal(inflater, R.layout.layout_epg_grid, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutEpgGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEpgGridBinding>inflateInternal(inflater, R.layout.layout_epg_grid, null, false, component);
  }

  /**
   * Binds an already inflated view. The view must come from layout_epg_grid, since the base bind
   * resolves the binding by that layout id.
   */
  public static LayoutEpgGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEpgGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEpgGridBinding)bind(component, view, R.layout.layout_epg_grid);
  }
}
