/*
 * Declares the binding type for the user channel list row. It holds the bound UserChannelViewModel
 * in mVm and offers static inflate and bind entry points, each of which ends in ViewDataBinding
 * with the user_channel_list_item layout. setVm is left abstract, so the concrete subclass decides
 * how a new view model is tracked and redrawn.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.main.player.UserChannelViewModel;

public abstract class UserChannelListItemBinding extends ViewDataBinding {
  @Bindable
  public UserChannelViewModel mVm;

  public UserChannelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable UserChannelViewModel vm);

  @Nullable
  public UserChannelViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static UserChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserChannelListItemBinding>inflateInternal(inflater, R.layout.user_channel_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static UserChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is not attached and no container supplies its layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserChannelListItemBinding>inflateInternal(inflater, R.layout.user_channel_list_item, null, false, component);
  }

  public static UserChannelListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserChannelListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from user_channel_list_item, the layout id that bind is
    // given here.
    return (UserChannelListItemBinding)bind(component, view, R.layout.user_channel_list_item);
  }
}
