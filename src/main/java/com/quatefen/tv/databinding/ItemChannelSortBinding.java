/*
 * Gives typed access to the three views inside the channel sort row layout. inflate creates the
 * layout and hands its root to bind. bind looks up each required child by id and either builds the
 * holder or throws, naming the first id it could not find. The holder keeps the root, returned by
 * getRoot, alongside the children.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class ItemChannelSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivIcReorder;

  @NonNull
  public final TextView tvChannelName;

  private ItemChannelSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChannelLogo, @NonNull ImageView ivIcReorder,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.ivChannelLogo = ivChannelLogo;
    this.ivIcReorder = ivIcReorder;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters and returns
    // the layout's own root rather than the parent; the view is then added by hand. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_channel_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break out of the labeled block, it
      // names the view that was not found.
      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_ic_reorder;
      ImageView ivIcReorder = rootView.findViewById(id);
      if (ivIcReorder == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ItemChannelSortBinding((ConstraintLayout) rootView, ivChannelLogo, ivIcReorder,
          tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
