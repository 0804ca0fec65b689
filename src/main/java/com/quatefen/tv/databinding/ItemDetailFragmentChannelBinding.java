/*
 * Gives typed access to the channel entry card of the detail screen, whose CardView root holds a
 * logo image and date and time texts. inflate builds the layout from item_detail_fragment_channel
 * and passes its root to bind, which resolves the three ids in order.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class ItemDetailFragmentChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final TextView tvProgramDate;

  @NonNull
  public final TextView tvProgramTime;

  private ItemDetailFragmentChannelBinding(@NonNull CardView rootView,
      @NonNull ImageView ivChannelLogo, @NonNull TextView tvProgramDate,
      @NonNull TextView tvProgramTime) {
    this.rootView = rootView;
    this.ivChannelLogo = ivChannelLogo;
    this.tvProgramDate = tvProgramDate;
    this.tvProgramTime = tvProgramTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailFragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailFragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_fragment_channel, parent, false);
    // When attachToParent is true the parent must not be null; the Nullable annotation only holds
    // for the non-attaching case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all three ids resolve. Otherwise it throws NullPointerException naming the
   * first missing id in the order logo, date, time, so a layout lacking both texts reports
   * tv_program_date.
   */
  @NonNull
  public static ItemDetailFragmentChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.tv_program_date;
      TextView tvProgramDate = rootView.findViewById(id);
      if (tvProgramDate == null) {
        break missingId;
      }

      id = R.id.tv_program_time;
      TextView tvProgramTime = rootView.findViewById(id);
      if (tvProgramTime == null) {
        break missingId;
      }

      // The CardView cast of the root runs after the lookups, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new ItemDetailFragmentChannelBinding((CardView) rootView, ivChannelLogo, tvProgramDate,
          tvProgramTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
