/*
 * Binds the settings fragment layout: a LinearLayout root holding the shared app bar and a
 * FrameLayout container, found by id in bind and wrapped in a binding whose fields are all
 * non-null.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBaseBinding appBar;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarBaseBinding appBar,
      @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id names the first missing one for the error.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBaseBinding binding_appBar = AppBarBaseBinding.bind(appBar);

      // This id comes from the platform's android.R, not the app's R, so the layout must declare
      // it as @android:id/list_container; if it is absent, the error names
      // android:id/list_container.
      id = android.R.id.list_container;
      FrameLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentSettingsBinding((LinearLayout) rootView, binding_appBar, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
