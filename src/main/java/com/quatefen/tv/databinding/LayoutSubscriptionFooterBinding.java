/*
 * Wraps the subscription footer layout, which exposes only its LinearLayout root and no child
 * views. inflate passes the new root to bind, which does no lookups; it only checks for null and
 * casts.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class LayoutSubscriptionFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSubscriptionFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_subscription_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure reported here. A root that is
    // not a LinearLayout fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSubscriptionFooterBinding((LinearLayout) rootView);
  }
}
