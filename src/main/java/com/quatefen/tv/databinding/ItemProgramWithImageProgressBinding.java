/*
 * Holds direct references to the views of the item_program_with_image_progress layout so callers
 * can reach them without repeated lookups. Either inflate method creates the layout and hands its
 * root to bind, or a caller passes an already inflated view straight to bind. bind looks up ten
 * child views by id and throws NullPointerException naming the first one that is absent. Otherwise
 * it builds the binding through the private constructor. All references are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

/**
 * Instances come only from bind, so every public view field is non-null once a binding is
 * returned.
 */
public final class ItemProgramWithImageProgressBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CardView because bind
   * casts the root to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View gradientProgressProgram;

  @NonNull
  public final ImageView ivProgressProgramChannelLogo;

  @NonNull
  public final ImageView ivProgressProgramLogo;

  @NonNull
  public final LinearLayout llProgressProgramTimeBar;

  @NonNull
  public final TextView tvProgressProgramDate;

  @NonNull
  public final TextView tvProgressProgramSubTitle;

  @NonNull
  public final TextView tvProgressProgramTime;

  @NonNull
  public final TextView tvProgressProgramTitle;

  @NonNull
  public final View vProgressLeft;

  @NonNull
  public final View vProgressPast;

  /**
   * Only stores the references; bind has already done the null checks before calling this.
   */
  private ItemProgramWithImageProgressBinding(@NonNull CardView rootView,
      @NonNull View gradientProgressProgram, @NonNull ImageView ivProgressProgramChannelLogo,
      @NonNull ImageView ivProgressProgramLogo, @NonNull LinearLayout llProgressProgramTimeBar,
      @NonNull TextView tvProgressProgramDate, @NonNull TextView tvProgressProgramSubTitle,
      @NonNull TextView tvProgressProgramTime, @NonNull TextView tvProgressProgramTitle,
      @NonNull View vProgressLeft, @NonNull View vProgressPast) {
    this.rootView = rootView;
    this.gradientProgressProgram = gradientProgressProgram;
    this.ivProgressProgramChannelLogo = ivProgressProgramChannelLogo;
    this.ivProgressProgramLogo = ivProgressProgramLogo;
    this.llProgressProgramTimeBar = llProgressProgramTimeBar;
    this.tvProgressProgramDate = tvProgressProgramDate;
    this.tvProgressProgramSubTitle = tvProgressProgramSubTitle;
    this.tvProgressProgramTime = tvProgressProgramTime;
    this.tvProgressProgramTitle = tvProgressProgramTitle;
    this.vProgressLeft = vProgressLeft;
    this.vProgressPast = vProgressPast;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramWithImageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout parameters from, and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramWithImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_program_with_image_progress, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramWithImageProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id still set to the view that was not found, skipping the
    // return and falling through to the throw.
    missingId: {
      // Lookups run in field order, so a failure reports only the first absent id; if
      // tv_progress_program_date is absent, the first four lookups have succeeded and id names the
      // date view.
      id = R.id.gradient_progress_program;
      View gradientProgressProgram = rootView.findViewById(id);
      if (gradientProgressProgram == null) {
        break missingId;
      }

      id = R.id.iv_progress_program_channel_logo;
      ImageView ivProgressProgramChannelLogo = rootView.findViewById(id);
      if (ivProgressProgramChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_progress_program_logo;
      ImageView ivProgressProgramLogo = rootView.findViewById(id);
      if (ivProgressProgramLogo == null) {
        break missingId;
      }

      id = R.id.ll_progress_program_time_bar;
      LinearLayout llProgressProgramTimeBar = rootView.findViewById(id);
      if (llProgressProgramTimeBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_program_date;
      TextView tvProgressProgramDate = rootView.findViewById(id);
      if (tvProgressProgramDate == null) {
        break missingId;
      }

      id = R.id.tv_progress_program_sub_title;
      TextView tvProgressProgramSubTitle = rootView.findViewById(id);
      if (tvProgressProgramSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress_program_time;
      TextView tvProgressProgramTime = rootView.findViewById(id);
      if (tvProgressProgramTime == null) {
        break missingId;
      }

      id = R.id.tv_progress_program_title;
      TextView tvProgressProgramTitle = rootView.findViewById(id);
      if (tvProgressProgramTitle == null) {
        break missingId;
      }

      id = R.id.v_progress_left;
      View vProgressLeft = rootView.findViewById(id);
      if (vProgressLeft == null) {
        break missingId;
      }

      id = R.id.v_progress_past;
      View vProgressPast = rootView.findViewById(id);
      if (vProgressPast == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new ItemProgramWithImageProgressBinding((CardView) rootView,
          gradientProgressProgram, ivProgressProgramChannelLogo, ivProgressProgramLogo,
          llProgressProgramTimeBar, tvProgressProgramDate, tvProgressProgramSubTitle,
          tvProgressProgramTime, tvProgressProgramTitle, vProgressLeft, vProgressPast);
    }
    // getResourceName returns the full package:type/entry form, such as a name ending in
    // id/v_progress_past.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
