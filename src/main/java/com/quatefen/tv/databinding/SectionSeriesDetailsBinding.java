/*
 * Gives typed access to the series details section: two ConstraintLayouts, two image views and
 * five text views. The root must be a ConstraintLayout and doubles as ccSectionProgramDetails, so
 * that field and getRoot return the same object. inflate always ends in bind. bind casts the root
 * and then looks up the remaining eight views by id, stopping at the first missing one.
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

public final class SectionSeriesDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout ccSectionProgramDetails;

  /**
   * Found below the root by id, unlike ccSectionProgramDetails.
   */
  @NonNull
  public final ConstraintLayout ccSectionProgramDetailsData;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSeriesMoreArrow;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvSeriesDetail;

  @NonNull
  public final TextView tvSeriesEpisodeCount;

  @NonNull
  public final TextView tvSeriesYear;

  @NonNull
  public final TextView tvTitleDetails;

  private SectionSeriesDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccSectionProgramDetails,
      @NonNull ConstraintLayout ccSectionProgramDetailsData, @NonNull ImageView ivImage,
      @NonNull ImageView ivSeriesMoreArrow, @NonNull TextView tvProgramTitle,
      @NonNull TextView tvSeriesDetail, @NonNull TextView tvSeriesEpisodeCount,
      @NonNull TextView tvSeriesYear, @NonNull TextView tvTitleDetails) {
    this.rootView = rootView;
    this.ccSectionProgramDetails = ccSectionProgramDetails;
    this.ccSectionProgramDetailsData = ccSectionProgramDetailsData;
    this.ivImage = ivImage;
    this.ivSeriesMoreArrow = ivSeriesMoreArrow;
    this.tvProgramTitle = tvProgramTitle;
    this.tvSeriesDetail = tvSeriesDetail;
    this.tvSeriesEpisodeCount = tvSeriesEpisodeCount;
    this.tvSeriesYear = tvSeriesYear;
    this.tvTitleDetails = tvTitleDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps parent layout params, while only
    // attachToParent decides attachment.
    View root = inflater.inflate(R.layout.section_series_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionSeriesDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is first assigned at the first lookup, and every break follows an assignment, so it is
    // always set when the block exits.
    missingId: {
      // Casting before any lookup means a root that is not a ConstraintLayout throws
      // ClassCastException at once, before any missing child is reported.
      ConstraintLayout ccSectionProgramDetails = (ConstraintLayout) rootView;

      // Eight lookups follow in order. For instance, if tv_series_year is the first missing id,
      // the five before it succeed, id holds R.id.tv_series_year at the break, and
      // tv_title_details is never searched.
      id = R.id.cc_section_program_details_data;
      ConstraintLayout ccSectionProgramDetailsData = rootView.findViewById(id);
      if (ccSectionProgramDetailsData == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_series_more_arrow;
      ImageView ivSeriesMoreArrow = rootView.findViewById(id);
      if (ivSeriesMoreArrow == null) {
        break missingId;
      }

      id = R.id.tv_program_title;
      TextView tvProgramTitle = rootView.findViewById(id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tv_series_detail;
      TextView tvSeriesDetail = rootView.findViewById(id);
      if (tvSeriesDetail == null) {
        break missingId;
      }

      id = R.id.tv_series_episode_count;
      TextView tvSeriesEpisodeCount = rootView.findViewById(id);
      if (tvSeriesEpisodeCount == null) {
        break missingId;
      }

      id = R.id.tv_series_year;
      TextView tvSeriesYear = rootView.findViewById(id);
      if (tvSeriesYear == null) {
        break missingId;
      }

      id = R.id.tv_title_details;
      TextView tvTitleDetails = rootView.findViewById(id);
      if (tvTitleDetails == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as ccSectionProgramDetails.
      return new SectionSeriesDetailsBinding((ConstraintLayout) rootView, ccSectionProgramDetails,
          ccSectionProgramDetailsData, ivImage, ivSeriesMoreArrow, tvProgramTitle, tvSeriesDetail,
          tvSeriesEpisodeCount, tvSeriesYear, tvTitleDetails);
    }
    // Only a break lands here, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
