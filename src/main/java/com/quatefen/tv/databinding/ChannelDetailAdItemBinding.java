/*
 * Wraps the channel_detail_ad_item layout, whose root must be a FrameLayout. No child views are
 * looked up, so bind only checks for null and casts.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class ChannelDetailAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChannelDetailAdItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelDetailAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelDetailAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view detached, so parent only supplies layout params; addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_detail_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelDetailAdItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Null has already been ruled out above, so the only failure left here is a ClassCastException
    // from a root that is not a FrameLayout.
    return new ChannelDetailAdItemBinding((FrameLayout) rootView);
  }
}
