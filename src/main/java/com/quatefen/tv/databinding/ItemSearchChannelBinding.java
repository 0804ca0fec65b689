/*
 * Binds the item_search_channel layout: a CardView root holding a lock icon, a logo image and a
 * name TextView. inflate creates the view and forwards it to bind, which looks up the three
 * children in order and throws NullPointerException naming the first absent one. The lock icon and
 * logo are typed as AppCompatImageView, so the views with those ids must be of that class or a
 * subclass.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

/**
 * Has the same fields as ItemSearchChannelOldBinding but is bound to a different layout resource.
 */
public final class ItemSearchChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivLockIcon;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvName;

  private ItemSearchChannelBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivLockIcon, @NonNull AppCompatImageView ivLogo,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLockIcon = ivLockIcon;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_search_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // ivLockIcon is checked first; if it and tv_name are both absent, only iv_lock_icon is
      // reported.
      id = R.id.iv_lock_icon;
      AppCompatImageView ivLockIcon = rootView.findViewById(id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A ClassCastException here means the layout root is not a CardView.
      return new ItemSearchChannelBinding((CardView) rootView, ivLockIcon, ivLogo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
