/*
 * Binds the item_search_channel_old layout to a CardView root with a lock icon, a logo and a name.
 * inflate creates the view and passes it to bind. bind fetches the three children in order and
 * throws NullPointerException naming the first missing id. It differs from
 * ItemSearchChannelBinding only in the layout resource it inflates.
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

public final class ItemSearchChannelOldBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivLockIcon;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvName;

  private ItemSearchChannelOldBinding(@NonNull CardView rootView,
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
  public static ItemSearchChannelOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChannelOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_search_channel_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChannelOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_lock_icon;
      // The assignment casts the found view; a view with this id that is not an AppCompatImageView
      // throws ClassCastException rather than reaching the null check.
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

      return new ItemSearchChannelOldBinding((CardView) rootView, ivLockIcon, ivLogo, tvName);
    }
    // Only reached after a break, so id is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
