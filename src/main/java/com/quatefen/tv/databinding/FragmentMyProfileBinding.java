/*
 * Declares the data-binding class for the fragment_my_profile layout: typed references to its
 * views plus a bindable view-model slot. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with that layout ID, and bind goes through ViewDataBinding's
 * static bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Because the class is abstract, the object returned is a
 * concrete subclass that implements setVm.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.profile.MyProfileFragmentViewModel;

public abstract class FragmentMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBaseBinding appBar;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final LinearLayout myStuffContainer;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final TextView profileMsisdn;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView tvAbo;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final LinearLayout userContainer;

  @Bindable
  public MyProfileFragmentViewModel mVm;

  public FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBaseBinding appBar, Button logoutButton, LinearLayout myStuffContainer,
      AppCompatImageView profileImage, TextView profileMsisdn, TextView profileText, TextView tvAbo,
      TextView tvSettings, LinearLayout userContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.logoutButton = logoutButton;
    this.myStuffContainer = myStuffContainer;
    this.profileImage = profileImage;
    this.profileMsisdn = profileMsisdn;
    this.profileText = profileText;
    this.tvAbo = tvAbo;
    this.tvSettings = tvSettings;
    this.userContainer = userContainer;
  }

  /**
   * Left to the concrete subclass, which decides what happens when a view model is set.
   */
  public abstract void setVm(@Nullable MyProfileFragmentViewModel vm);

  @Nullable
  public MyProfileFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout_* attributes are not
    // applied against a container.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, null, false, component);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }

  public static FragmentMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the general binding type, hence the cast; the layout
    // ID tells it which layout the view was inflated from.
    return (FragmentMyProfileBinding)bind(component, view, R.layout.fragment_my_profile);
  }
}
