/*
 * Wraps the program-details section so callers get typed references to a ChipGroup of tags, an
 * ExpandableTextView and a title TextView under a ConstraintLayout root. inflate loads the layout
 * and calls bind. bind checks the three children in order and either constructs the binding or
 * throws with the first missing ID. The root is exposed twice, through getRoot and through a
 * public field.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.appcore.ui.ExpandableTextView;
import com.google.android.material.chip.ChipGroup;

public final class SectionProgramDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns it from the root cast instead of
   * looking up an ID, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout ccSectionProgramDetails;

  @NonNull
  public final ChipGroup cgTags;

  @NonNull
  public final ExpandableTextView tvDetail;

  @NonNull
  public final TextView tvTitleDetails;

  private SectionProgramDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccSectionProgramDetails, @NonNull ChipGroup cgTags,
      @NonNull ExpandableTextView tvDetail, @NonNull TextView tvTitleDetails) {
    this.rootView = rootView;
    this.ccSectionProgramDetails = ccSectionProgramDetails;
    this.cgTags = cgTags;
    this.tvDetail = tvDetail;
    this.tvTitleDetails = tvTitleDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_program_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionProgramDetailsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      // No null check is needed because the value is the root itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout ccSectionProgramDetails = (ConstraintLayout) rootView;

      id = R.id.cg_tags;
      ChipGroup cgTags = rootView.findViewById(id);
      if (cgTags == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      // The view with this ID must be an ExpandableTextView or a subclass, or the assignment
      // throws ClassCastException.
      ExpandableTextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title_details;
      TextView tvTitleDetails = rootView.findViewById(id);
      if (tvTitleDetails == null) {
        break missingId;
      }

      return new SectionProgramDetailsBinding((ConstraintLayout) rootView,
          ccSectionProgramDetails, cgTags, tvDetail, tvTitleDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
