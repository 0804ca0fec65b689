/*
 * Declares the typed data-binding contract for one channel row of the epg grid: a top divider, a
 * preview image and a nested RecyclerView of programs. The row is driven by a single
 * EpgGridChannelViewModel variable. setVm is abstract so the generated implementation can register
 * the view model for change events and schedule a rebind, and getVm reads back the same @Bindable
 * field. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * the epg_grid_channel_item layout, falling back to DataBindingUtil's default component.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.epg.EpgGridChannelViewModel;

public abstract class EpgGridChannelItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatImageView previewImage;

  /**
   * No binding expression touches this list, so whatever fills it must work on this reference
   * directly.
   */
  @NonNull
  public final RecyclerView recyclerViewPrograms;

  /**
   * When this is null, the implementation clears the click listener and passes null image
   * arguments.
   */
  @Bindable
  public EpgGridChannelViewModel mVm;

  public EpgGridChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTop, AppCompatImageView previewImage, RecyclerView recyclerViewPrograms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTop = dividerTop;
    this.previewImage = previewImage;
    this.recyclerViewPrograms = recyclerViewPrograms;
  }

  /**
   * Implementations must also store the value in mVm, which getVm returns.
   */
  public abstract void setVm(@Nullable EpgGridChannelViewModel vm);

  @Nullable
  public EpgGridChannelViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EpgGridChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The call falls back to DataBindingUtil's default component when the caller has none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpgGridChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgGridChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpgGridChannelItemBinding>inflateInternal(inflater, R.layout.epg_grid_channel_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EpgGridChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and no attachment.
    return ViewDataBinding.<EpgGridChannelItemBinding>inflateInternal(inflater, R.layout.epg_grid_channel_item, null, false, component);
  }

  public static EpgGridChannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgGridChannelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from epg_grid_channel_item.
    return (EpgGridChannelItemBinding)bind(component, view, R.layout.epg_grid_channel_item);
  }
}
