/*
 * Gives typed access to the views of the series-detail fragment layout, so each one is looked up
 * once rather than on every use. Either inflate overload produces the root view and hands it to
 * bind. bind looks up every child by id in a fixed order, wraps the included sections in their own
 * binding objects, and only then calls the private constructor. The live, recordings,
 * future-broadcast and similar-program sections share one row binding type, so those fields differ
 * only in which include they were bound from. An absent id stops the lookup and becomes a
 * NullPointerException naming that id.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.base.TopCropAppCompatImageView;

/**
 * Implements ViewBinding so callers can treat it like any other binding and reach the layout root
 * through getRoot.
 */
public final class FragmentSeriesDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the passed view to ConstraintLayout,
   * so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: the app bar's own children are reached through its
   * fields, and its root was found here by the app_bar id.
   */
  @NonNull
  public final AppBarBaseBinding appBar;

  @NonNull
  public final View backgroundOverlay;

  /**
   * Guidelines are ordinary views to the lookup, so a missing guideline fails bind just like a
   * missing visible widget.
   */
  @NonNull
  public final Guideline glContentBottom;

  @NonNull
  public final Guideline glContentMid;

  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final TopCropAppCompatImageView ivBackground;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SectionCastBinding sectionCast;

  @NonNull
  public final SectionErrorBinding sectionError;

  /**
   * Four fields share SectionProgramRowBinding, each bound from a different include id, so
   * swapping two ids in bind would swap the rows with no error.
   */
  @NonNull
  public final SectionProgramRowBinding sectionFutureBroadcasts;

  @NonNull
  public final SectionProgramRowBinding sectionLive;

  @NonNull
  public final SectionProgramDetailsBinding sectionProgramDetails;

  @NonNull
  public final SectionProgramRowBinding sectionRecordings;

  @NonNull
  public final SectionProgramRowBinding sectionSimilarProgram;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSeriesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBaseBinding appBar, @NonNull View backgroundOverlay,
      @NonNull Guideline glContentBottom, @NonNull Guideline glContentMid,
      @NonNull View gradientOverlay, @NonNull TopCropAppCompatImageView ivBackground,
      @NonNull ProgressBar loadingIndicator, @NonNull SectionCastBinding sectionCast,
      @NonNull SectionErrorBinding sectionError,
      @NonNull SectionProgramRowBinding sectionFutureBroadcasts,
      @NonNull SectionProgramRowBinding sectionLive,
      @NonNull SectionProgramDetailsBinding sectionProgramDetails,
      @NonNull SectionProgramRowBinding sectionRecordings,
      @NonNull SectionProgramRowBinding sectionSimilarProgram, @NonNull TextView seriesTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundOverlay = backgroundOverlay;
    this.glContentBottom = glContentBottom;
    this.glContentMid = glContentMid;
    this.gradientOverlay = gradientOverlay;
    this.ivBackground = ivBackground;
    this.loadingIndicator = loadingIndicator;
    this.sectionCast = sectionCast;
    this.sectionError = sectionError;
    this.sectionFutureBroadcasts = sectionFutureBroadcasts;
    this.sectionLive = sectionLive;
    this.sectionProgramDetails = sectionProgramDetails;
    this.sectionRecordings = sectionRecordings;
    this.sectionSimilarProgram = sectionSimilarProgram;
    this.seriesTitle = seriesTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build the root's layout parameters from,
   * and nothing is attached.
   */
  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root instead of parent;
    // parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_series_detail, parent, false);
    // A true value needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id names the first missing one for the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it; only a run in
    // which all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches the whole subtree under rootView, rootView included, and returns the
      // first match it finds.
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // Binding the include immediately means a failure inside the app bar's own bind surfaces
      // before the remaining lookups run.
      AppBarBaseBinding binding_appBar = AppBarBaseBinding.bind(appBar);

      id = R.id.background_overlay;
      View backgroundOverlay = rootView.findViewById(id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.gl_content_bottom;
      Guideline glContentBottom = rootView.findViewById(id);
      if (glContentBottom == null) {
        break missingId;
      }

      id = R.id.gl_content_mid;
      Guideline glContentMid = rootView.findViewById(id);
      if (glContentMid == null) {
        break missingId;
      }

      id = R.id.gradient_overlay;
      View gradientOverlay = rootView.findViewById(id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.iv_background;
      TopCropAppCompatImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.section_cast;
      View sectionCast = rootView.findViewById(id);
      if (sectionCast == null) {
        break missingId;
      }
      SectionCastBinding binding_sectionCast = SectionCastBinding.bind(sectionCast);

      id = R.id.section_error;
      View sectionError = rootView.findViewById(id);
      if (sectionError == null) {
        break missingId;
      }
      SectionErrorBinding binding_sectionError = SectionErrorBinding.bind(sectionError);

      id = R.id.section_future_broadcasts;
      View sectionFutureBroadcasts = rootView.findViewById(id);
      if (sectionFutureBroadcasts == null) {
        break missingId;
      }
      SectionProgramRowBinding binding_sectionFutureBroadcasts = SectionProgramRowBinding.bind(sectionFutureBroadcasts);

      id = R.id.section_live;
      View sectionLive = rootView.findViewById(id);
      if (sectionLive == null) {
        break missingId;
      }
      SectionProgramRowBinding binding_sectionLive = SectionProgramRowBinding.bind(sectionLive);

      id = R.id.section_program_details;
      View sectionProgramDetails = rootView.findViewById(id);
      if (sectionProgramDetails == null) {
        break missingId;
      }
      SectionProgramDetailsBinding binding_sectionProgramDetails = SectionProgramDetailsBinding.bind(sectionProgramDetails);

      id = R.id.section_recordings;
      View sectionRecordings = rootView.findViewById(id);
      if (sectionRecordings == null) {
        break missingId;
      }
      SectionProgramRowBinding binding_sectionRecordings = SectionProgramRowBinding.bind(sectionRecordings);

      id = R.id.section_similar_program;
      View sectionSimilarProgram = rootView.findViewById(id);
      if (sectionSimilarProgram == null) {
        break missingId;
      }
      SectionProgramRowBinding binding_sectionSimilarProgram = SectionProgramRowBinding.bind(sectionSimilarProgram);

      id = R.id.series_title;
      TextView seriesTitle = rootView.findViewById(id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new FragmentSeriesDetailBinding((ConstraintLayout) rootView, binding_appBar,
          backgroundOverlay, glContentBottom, glContentMid, gradientOverlay, ivBackground,
          loadingIndicator, binding_sectionCast, binding_sectionError, binding_sectionFutureBroadcasts,
          binding_sectionLive, binding_sectionProgramDetails, binding_sectionRecordings,
          binding_sectionSimilarProgram, seriesTitle, swipeRefreshLayout);
    }
    // getResourceName gives the package:type/name form for the message, e.g.
    // "com.quatefen.tv:id/series_title" when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
