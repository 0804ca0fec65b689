/*
 * Wraps a layout whose root view is itself a RecyclerView, exposing it both as the root and as
 * list. Both inflate methods end in bind, which only checks for null and casts.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class DialogFragmentPlayerSettingsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private DialogFragmentPlayerSettingsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_player_settings, parent, false);
    // When true, parent must be non-null; with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsBinding bind(@NonNull View rootView) {
    // This explicit check matters because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView; no child lookup is needed.
    RecyclerView list = (RecyclerView) rootView;

    return new DialogFragmentPlayerSettingsBinding((RecyclerView) rootView, list);
  }
}
