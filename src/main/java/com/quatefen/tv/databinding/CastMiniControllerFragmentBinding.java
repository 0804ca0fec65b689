/*
 * Wraps the root of the cast_mini_controller_fragment layout. bind accepts the root as a plain
 * View and looks up no children, so the root can be any view type.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class CastMiniControllerFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CastMiniControllerFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CastMiniControllerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMiniControllerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view detached; parent, if given, only supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cast_mini_controller_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastMiniControllerFragmentBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail here with the message rootView, rather than later
    // when getRoot's result is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CastMiniControllerFragmentBinding(rootView);
  }
}
