/*
 * Gives typed access to the title section under a ConstraintLayout root: a CardView, an
 * AppCompatImageView and two text views. inflate always ends in bind. bind finds the four children
 * once by id in a fixed order, reports the first missing one by resource name, and stores final
 * references that getRoot and the public fields expose.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvChannelLogo;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass;
   * otherwise its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivChannelLogo;

  @NonNull
  public final TextView tvProgramSubtitle;

  @NonNull
  public final TextView tvProgramTitle;

  private SectionTitleBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvChannelLogo,
      @NonNull AppCompatImageView ivChannelLogo, @NonNull TextView tvProgramSubtitle,
      @NonNull TextView tvProgramTitle) {
    this.rootView = rootView;
    this.cvChannelLogo = cvChannelLogo;
    this.ivChannelLogo = ivChannelLogo;
    this.tvProgramSubtitle = tvProgramSubtitle;
    this.tvProgramTitle = tvProgramTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after a detached inflate keeps the parent's layout params and makes
    // attachToParent the only switch for addView.
    View root = inflater.inflate(R.layout.section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null breaks out with id set. For example, if the card and logo are found but
    // tv_program_subtitle is not, the exception names tv_program_subtitle and tv_program_title is
    // never searched.
    missingId: {
      id = R.id.cv_channel_logo;
      CardView cvChannelLogo = rootView.findViewById(id);
      if (cvChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      AppCompatImageView ivChannelLogo = rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.tv_program_subtitle;
      TextView tvProgramSubtitle = rootView.findViewById(id);
      if (tvProgramSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_program_title;
      TextView tvProgramTitle = rootView.findViewById(id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      return new SectionTitleBinding((ConstraintLayout) rootView, cvChannelLogo, ivChannelLogo,
          tvProgramSubtitle, tvProgramTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
