/*
 * Wraps the item_timeline_not_available layout, whose RelativeLayout root has no child views with
 * ids to bind. inflate creates the view and passes it to bind, which only checks for null and
 * casts.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class ItemTimelineNotAvailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemTimelineNotAvailableBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timeline_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineNotAvailableBinding bind(@NonNull View rootView) {
    // This is the only check made: a null root throws NullPointerException with the message
    // rootView, since there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ItemTimelineNotAvailableBinding((RelativeLayout) rootView);
  }
}
