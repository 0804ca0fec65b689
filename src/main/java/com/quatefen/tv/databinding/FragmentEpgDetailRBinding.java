/*
 * Binds the views of the fragment_epg_detail_r layout to typed fields so callers avoid repeated
 * lookups. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * each required ID in a fixed order, wraps each included section layout in its own nested binding,
 * and only then builds the instance through the private constructor. If a lookup returns null,
 * bind stops at that ID and throws a NullPointerException naming it, so no instance is ever built
 * with a missing view.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.base.TopCropAppCompatImageView;

/**
 * Instances only hold references into the inflated hierarchy, and every field is final, so the
 * object has no state that changes after construction.
 */
public final class FragmentEpgDetailRBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Included layouts such as this one are exposed as their own binding objects, so their children
   * are reached through the nested binding's fields rather than through a View.
   */
  @NonNull
  public final AppBarDetailBinding appBar;

  @NonNull
  public final View backgroundOverlay;

  /**
   * Guidelines only position other children of the ConstraintLayout, yet they are bound like any
   * other view and must be present for bind to succeed.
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
  public final SectionButtonsBinding sectionButtons;

  @NonNull
  public final SectionCastBinding sectionCast;

  @NonNull
  public final SectionErrorBinding sectionError;

  @NonNull
  public final SectionProgramRowBinding sectionFutureBroadcasts;

  @NonNull
  public final SectionProgramDetailsBinding sectionProgramDetails;

  /**
   * Unlike the other section_* fields, this one is the RecyclerView itself rather than a nested
   * binding, so an adapter or layout manager is set on it directly.
   */
  @NonNull
  public final RecyclerView sectionRecommendations;

  @NonNull
  public final SectionReminderNotificationBinding sectionReminderNotification;

  @NonNull
  public final SectionRestrictionsBinding sectionRestrictions;

  @NonNull
  public final SectionRestrictionsDetailsBinding sectionRestrictionsDetails;

  @NonNull
  public final SectionSeriesDetailsBinding sectionSeriesDetails;

  @NonNull
  public final SectionTimelineBinding sectionTimeline;

  @NonNull
  public final SectionTitleBinding sectionTitle;

  @NonNull
  public final SectionWatchAtBinding sectionWatchAt;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentEpgDetailRBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppBarDetailBinding appBar,
      @NonNull View backgroundOverlay, @NonNull Guideline glContentBottom,
      @NonNull Guideline glContentMid, @NonNull View gradientOverlay,
      @NonNull TopCropAppCompatImageView ivBackground, @NonNull ProgressBar loadingIndicator,
      @NonNull SectionButtonsBinding sectionButtons, @NonNull SectionCastBinding sectionCast,
      @NonNull SectionErrorBinding sectionError,
      @NonNull SectionProgramRowBinding sectionFutureBroadcasts,
      @NonNull SectionProgramDetailsBinding sectionProgramDetails,
      @NonNull RecyclerView sectionRecommendations,
      @NonNull SectionReminderNotificationBinding sectionReminderNotification,
      @NonNull SectionRestrictionsBinding sectionRestrictions,
      @NonNull SectionRestrictionsDetailsBinding sectionRestrictionsDetails,
      @NonNull SectionSeriesDetailsBinding sectionSeriesDetails,
      @NonNull SectionTimelineBinding sectionTimeline, @NonNull SectionTitleBinding sectionTitle,
      @NonNull SectionWatchAtBinding sectionWatchAt,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBar = appBar;
    this.backgroundOverlay = backgroundOverlay;
    this.glContentBottom = glContentBottom;
    this.glContentMid = glContentMid;
    this.gradientOverlay = gradientOverlay;
    this.ivBackground = ivBackground;
    this.loadingIndicator = loadingIndicator;
    this.sectionButtons = sectionButtons;
    this.sectionCast = sectionCast;
    this.sectionError = sectionError;
    this.sectionFutureBroadcasts = sectionFutureBroadcasts;
    this.sectionProgramDetails = sectionProgramDetails;
    this.sectionRecommendations = sectionRecommendations;
    this.sectionReminderNotification = sectionReminderNotification;
    this.sectionRestrictions = sectionRestrictions;
    this.sectionRestrictionsDetails = sectionRestrictionsDetails;
    this.sectionSeriesDetails = sectionSeriesDetails;
    this.sectionTimeline = sectionTimeline;
    this.sectionTitle = sectionTitle;
    this.sectionWatchAt = sectionWatchAt;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgDetailRBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_* attributes on the layout's root are not resolved against
    // any container and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgDetailRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters and attaching
    // is done by hand below; passing attachToParent as true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_epg_detail_r, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a view is missing the exception is thrown with
      // the root already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgDetailRBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its ID can be reported.
    int id;
    // findViewById searches rootView and all its descendants, so each ID may sit at any depth of
    // the inflated tree.
    missingId: {
      // id is assigned before every lookup so that, when a break fires, it names exactly the view
      // that was not found.
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout's root view is handed to that layout's own bind, which resolves its
      // children within it.
      AppBarDetailBinding binding_appBar = AppBarDetailBinding.bind(appBar);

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

      id = R.id.section_buttons;
      View sectionButtons = rootView.findViewById(id);
      if (sectionButtons == null) {
        break missingId;
      }
      SectionButtonsBinding binding_sectionButtons = SectionButtonsBinding.bind(sectionButtons);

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
      // The future broadcasts section uses the program row layout, so its binding type is
      // SectionProgramRowBinding rather than a type named after the field.
      SectionProgramRowBinding binding_sectionFutureBroadcasts = SectionProgramRowBinding.bind(sectionFutureBroadcasts);

      id = R.id.section_program_details;
      View sectionProgramDetails = rootView.findViewById(id);
      if (sectionProgramDetails == null) {
        break missingId;
      }
      SectionProgramDetailsBinding binding_sectionProgramDetails = SectionProgramDetailsBinding.bind(sectionProgramDetails);

      id = R.id.section_recommendations;
      RecyclerView sectionRecommendations = rootView.findViewById(id);
      if (sectionRecommendations == null) {
        break missingId;
      }

      id = R.id.section_reminder_notification;
      View sectionReminderNotification = rootView.findViewById(id);
      if (sectionReminderNotification == null) {
        break missingId;
      }
      SectionReminderNotificationBinding binding_sectionReminderNotification = SectionReminderNotificationBinding.bind(sectionReminderNotification);

      id = R.id.section_restrictions;
      View sectionRestrictions = rootView.findViewById(id);
      if (sectionRestrictions == null) {
        break missingId;
      }
      SectionRestrictionsBinding binding_sectionRestrictions = SectionRestrictionsBinding.bind(sectionRestrictions);

      id = R.id.section_restrictions_details;
      View sectionRestrictionsDetails = rootView.findViewById(id);
      if (sectionRestrictionsDetails == null) {
        break missingId;
      }
      SectionRestrictionsDetailsBinding binding_sectionRestrictionsDetails = SectionRestrictionsDetailsBinding.bind(sectionRestrictionsDetails);

      id = R.id.section_series_details;
      View sectionSeriesDetails = rootView.findViewById(id);
      if (sectionSeriesDetails == null) {
        break missingId;
      }
      SectionSeriesDetailsBinding binding_sectionSeriesDetails = SectionSeriesDetailsBinding.bind(sectionSeriesDetails);

      id = R.id.section_timeline;
      View sectionTimeline = rootView.findViewById(id);
      if (sectionTimeline == null) {
        break missingId;
      }
      SectionTimelineBinding binding_sectionTimeline = SectionTimelineBinding.bind(sectionTimeline);

      id = R.id.section_title;
      View sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }
      SectionTitleBinding binding_sectionTitle = SectionTitleBinding.bind(sectionTitle);

      id = R.id.section_watch_at;
      View sectionWatchAt = rootView.findViewById(id);
      if (sectionWatchAt == null) {
        break missingId;
      }
      SectionWatchAtBinding binding_sectionWatchAt = SectionWatchAtBinding.bind(sectionWatchAt);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the view
      // given to bind is not a ConstraintLayout, and the argument order must match the
      // constructor's parameter list.
      return new FragmentEpgDetailRBinding((ConstraintLayout) rootView, adContainer, binding_appBar,
          backgroundOverlay, glContentBottom, glContentMid, gradientOverlay, ivBackground,
          loadingIndicator, binding_sectionButtons, binding_sectionCast, binding_sectionError,
          binding_sectionFutureBroadcasts, binding_sectionProgramDetails, sectionRecommendations,
          binding_sectionReminderNotification, binding_sectionRestrictions,
          binding_sectionRestrictionsDetails, binding_sectionSeriesDetails, binding_sectionTimeline,
          binding_sectionTitle, binding_sectionWatchAt, swipeRefreshLayout);
    }
    // Reached only through a break. The name has the package:type/entry form, for example
    // "com.quatefen.tv:id/ad_container" when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if section_buttons is found but section_cast is not, the break leaves id equal
    // to R.id.section_cast, the message ends with id/section_cast, and the lookups after it are
    // never attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
