/*
 * View binding for a layout whose root is a LinearLayout. Both inflate variants inflate the layout
 * and hand the root to bind, which wraps it without looking up any child views.
 */
package com.quatefen.tv.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.welcome.R;

/**
 * Typed view holder for item_or_line, the "or" row between login options. It has no views with
 * ids, only its root.
 */
public final class ItemOrLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemOrLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters;
    // attaching is then done by addView.
    View root = inflater.inflate(R.layout.item_or_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given view is not a LinearLayout.
    return new ItemOrLineBinding((LinearLayout) rootView);
  }
}
