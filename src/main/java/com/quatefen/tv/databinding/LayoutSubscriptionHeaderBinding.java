/*
 * Wraps an inflated subscription-header layout so callers can reach its root LinearLayout and five
 * TextViews through typed final fields instead of repeated findViewById calls. Both inflate
 * overloads read the layout resource and pass the resulting view to bind. bind is the one place
 * where children are looked up and checked. The private constructor only stores what bind found,
 * and the instance does no further lookups afterwards.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class LayoutSubscriptionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * looking up an ID.
   */
  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvMoreInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutSubscriptionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llActive, @NonNull TextView tvActive, @NonNull TextView tvMoreInfo,
      @NonNull TextView tvPrice, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llActive = llActive;
    this.tvActive = tvActive;
    this.tvMoreInfo = tvMoreInfo;
    this.tvPrice = tvPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added in the next step instead, so the
    // parent still supplies layout params during inflation. A true attachToParent needs a non-null
    // parent, or addView fails.
    View root = inflater.inflate(R.layout.layout_subscription_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      // Casting the root itself means bind throws ClassCastException for any root that is not a
      // LinearLayout.
      LinearLayout llActive = (LinearLayout) rootView;

      id = R.id.tv_active;
      TextView tvActive = rootView.findViewById(id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tv_more_info;
      TextView tvMoreInfo = rootView.findViewById(id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSubscriptionHeaderBinding((LinearLayout) rootView, llActive, tvActive,
          tvMoreInfo, tvPrice, tvSubtitle, tvTitle);
    }
    // id still holds the last ID tried. For a header that has tv_active but lacks tv_more_info,
    // the message names tv_more_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
