/*
 * Holds the two text views of one subscription feature row. Its LinearLayout root also serves as
 * the llSubscriptionDetail field. inflate creates the row and passes it to bind. bind checks the
 * content and description views by id and throws an exception naming the first one missing.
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

public final class LayoutSubscriptionFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSubscriptionDetail;

  @NonNull
  public final TextView tvFeatureContent;

  @NonNull
  public final TextView tvFeatureDescription;

  private LayoutSubscriptionFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSubscriptionDetail, @NonNull TextView tvFeatureContent,
      @NonNull TextView tvFeatureDescription) {
    this.rootView = rootView;
    this.llSubscriptionDetail = llSubscriptionDetail;
    this.tvFeatureContent = tvFeatureContent;
    this.tvFeatureDescription = tvFeatureDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_subscription_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llSubscriptionDetail needs no lookup because it is the root itself. The cast throws a
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout llSubscriptionDetail = (LinearLayout) rootView;

      // From here on, a null lookup breaks out with id naming the missing view. The description is
      // checked only after the content view is found.
      id = R.id.tv_feature_content;
      TextView tvFeatureContent = rootView.findViewById(id);
      if (tvFeatureContent == null) {
        break missingId;
      }

      id = R.id.tv_feature_description;
      TextView tvFeatureDescription = rootView.findViewById(id);
      if (tvFeatureDescription == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llSubscriptionDetail, so getRoot and that
      // field return the same view.
      return new LayoutSubscriptionFeatureBinding((LinearLayout) rootView, llSubscriptionDetail,
          tvFeatureContent, tvFeatureDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
