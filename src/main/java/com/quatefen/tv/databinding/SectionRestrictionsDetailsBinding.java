/*
 * Gives typed access to the restrictions details section under a ConstraintLayout root: a
 * container LinearLayout, four row layouts, an image view named spinner and a title text view.
 * inflate always ends in bind. bind looks up each child once by id and fails on the first one
 * missing. The object then just holds those final references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionRestrictionsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like the rows, so bind does not check that the four rows are inside this
   * container.
   */
  @NonNull
  public final LinearLayout restrictions;

  @NonNull
  public final LinearLayout rowRestrictionAd;

  @NonNull
  public final LinearLayout rowRestrictionForbidden;

  @NonNull
  public final LinearLayout rowRestrictionRecordings;

  @NonNull
  public final LinearLayout rowRestrictionReplayNotallowed;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView tvTitleRestrictions;

  private SectionRestrictionsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout restrictions, @NonNull LinearLayout rowRestrictionAd,
      @NonNull LinearLayout rowRestrictionForbidden, @NonNull LinearLayout rowRestrictionRecordings,
      @NonNull LinearLayout rowRestrictionReplayNotallowed, @NonNull ImageView spinner,
      @NonNull TextView tvTitleRestrictions) {
    this.rootView = rootView;
    this.restrictions = restrictions;
    this.rowRestrictionAd = rowRestrictionAd;
    this.rowRestrictionForbidden = rowRestrictionForbidden;
    this.rowRestrictionRecordings = rowRestrictionRecordings;
    this.rowRestrictionReplayNotallowed = rowRestrictionReplayNotallowed;
    this.spinner = spinner;
    this.tvTitleRestrictions = tvTitleRestrictions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionRestrictionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionRestrictionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards lets the parent shape layout params, while
    // attachment stays under attachToParent.
    View root = inflater.inflate(R.layout.section_restrictions_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRestrictionsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The seven lookups run top to bottom and the first null breaks out. If every view but
    // row_restriction_replay_notallowed is found, id holds that row's id when the block exits and
    // the exception names it.
    missingId: {
      id = R.id.restrictions;
      LinearLayout restrictions = rootView.findViewById(id);
      if (restrictions == null) {
        break missingId;
      }

      id = R.id.row_restriction_ad;
      LinearLayout rowRestrictionAd = rootView.findViewById(id);
      if (rowRestrictionAd == null) {
        break missingId;
      }

      id = R.id.row_restriction_forbidden;
      LinearLayout rowRestrictionForbidden = rootView.findViewById(id);
      if (rowRestrictionForbidden == null) {
        break missingId;
      }

      id = R.id.row_restriction_recordings;
      LinearLayout rowRestrictionRecordings = rootView.findViewById(id);
      if (rowRestrictionRecordings == null) {
        break missingId;
      }

      id = R.id.row_restriction_replay_notallowed;
      LinearLayout rowRestrictionReplayNotallowed = rootView.findViewById(id);
      if (rowRestrictionReplayNotallowed == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_title_restrictions;
      TextView tvTitleRestrictions = rootView.findViewById(id);
      if (tvTitleRestrictions == null) {
        break missingId;
      }

      // Requires the passed root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException even though every child was found.
      return new SectionRestrictionsDetailsBinding((ConstraintLayout) rootView, restrictions,
          rowRestrictionAd, rowRestrictionForbidden, rowRestrictionRecordings,
          rowRestrictionReplayNotallowed, spinner, tvTitleRestrictions);
    }
    // getResourceName turns the integer id back into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
