/*
 * Binds the subscription list layout, whose LinearLayout root holds the app bar, a header row, a
 * feature grid and a horizontal scroll view. inflate builds the view tree and bind resolves each
 * child by id in order, so the first missing one is the one reported, before the private
 * constructor stores them.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class FragmentSubscriptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBaseBinding appBar;

  /**
   * A GridLayout from the platform widget package; if the element with this id is another class,
   * the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final GridLayout glFeatures;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout llSubscriptionHeader;

  private FragmentSubscriptionListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarBaseBinding appBar, @NonNull GridLayout glFeatures,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout llSubscriptionHeader) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.glFeatures = glFeatures;
    this.horizontalScrollView = horizontalScrollView;
    this.llSubscriptionHeader = llSubscriptionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id names the first missing one for the error.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar include is bound before the remaining lookups, so its own failures surface
      // first.
      AppBarBaseBinding binding_appBar = AppBarBaseBinding.bind(appBar);

      id = R.id.gl_features;
      GridLayout glFeatures = rootView.findViewById(id);
      if (glFeatures == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.ll_subscription_header;
      LinearLayout llSubscriptionHeader = rootView.findViewById(id);
      if (llSubscriptionHeader == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; callers binding a view of another type get
      // ClassCastException.
      return new FragmentSubscriptionListBinding((LinearLayout) rootView, binding_appBar, glFeatures,
          horizontalScrollView, llSubscriptionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
