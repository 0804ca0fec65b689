/*
 * Binds the cast_expanded_controller_activity layout to typed fields, so callers reach its ad,
 * background, button, seek bar, live indicator, tooltip and toolbar views without doing their own
 * lookups. Both inflate overloads end in bind, which looks up each required id on the root and
 * calls the private constructor only after every lookup succeeds. A failed lookup stops bind at
 * that point and throws with the view's resource name, so a returned binding has every field set.
 * The root must be a RelativeLayout, because bind casts it both for getRoot and for
 * expandedControllerLayout.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Holds one final reference per view, so the fields never change after construction and callers
 * read them directly.
 */
public final class CastExpandedControllerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adBackgroundImageView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final TextView adInProgressLabel;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final TextView adSkipButton;

  @NonNull
  public final TextView adSkipText;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView backgroundPlaceHolderImageView;

  @NonNull
  public final ImageView blurredBackgroundImageView;

  @NonNull
  public final ImageButton button0;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton buttonPlayPauseToggle;

  /**
   * This is the Google Cast framework's seek bar widget; bind also requires the plain seekBar
   * field below, so the layout must declare both ids.
   */
  @NonNull
  public final CastSeekBar castSeekBar;

  @NonNull
  public final RelativeLayout controllers;

  @NonNull
  public final View disableSeekBar;

  @NonNull
  public final TextView disableSeekBarText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final RelativeLayout endTextContainer;

  /**
   * This is the same object as the root: bind casts rootView instead of looking up an id, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout expandedControllerLayout;

  @NonNull
  public final ImageView liveIndicatorDot;

  @NonNull
  public final TextView liveIndicatorText;

  @NonNull
  public final RelativeLayout liveIndicators;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarIndicators;

  @NonNull
  public final TextView startText;

  @NonNull
  public final RelativeLayout startTextContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tooltip;

  @NonNull
  public final RelativeLayout tooltipContainer;

  /**
   * The constructor is private, so bind is its only caller, and it passes views that bind has
   * already checked for null; the constructor itself checks nothing.
   */
  private CastExpandedControllerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View adBackgroundImageView, @NonNull RelativeLayout adContainer,
      @NonNull ImageView adImageView, @NonNull TextView adInProgressLabel,
      @NonNull TextView adLabel, @NonNull TextView adSkipButton, @NonNull TextView adSkipText,
      @NonNull ImageView backgroundImageView, @NonNull ImageView backgroundPlaceHolderImageView,
      @NonNull ImageView blurredBackgroundImageView, @NonNull ImageButton button0,
      @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3,
      @NonNull ImageButton buttonPlayPauseToggle, @NonNull CastSeekBar castSeekBar,
      @NonNull RelativeLayout controllers, @NonNull View disableSeekBar,
      @NonNull TextView disableSeekBarText, @NonNull TextView endText,
      @NonNull RelativeLayout endTextContainer, @NonNull RelativeLayout expandedControllerLayout,
      @NonNull ImageView liveIndicatorDot, @NonNull TextView liveIndicatorText,
      @NonNull RelativeLayout liveIndicators, @NonNull ProgressBar loadingIndicator,
      @NonNull SeekBar seekBar, @NonNull RelativeLayout seekBarIndicators,
      @NonNull TextView startText, @NonNull RelativeLayout startTextContainer,
      @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull TextView tooltip,
      @NonNull RelativeLayout tooltipContainer) {
    this.rootView = rootView;
    this.adBackgroundImageView = adBackgroundImageView;
    this.adContainer = adContainer;
    this.adImageView = adImageView;
    this.adInProgressLabel = adInProgressLabel;
    this.adLabel = adLabel;
    this.adSkipButton = adSkipButton;
    this.adSkipText = adSkipText;
    this.backgroundImageView = backgroundImageView;
    this.backgroundPlaceHolderImageView = backgroundPlaceHolderImageView;
    this.blurredBackgroundImageView = blurredBackgroundImageView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPlayPauseToggle = buttonPlayPauseToggle;
    this.castSeekBar = castSeekBar;
    this.controllers = controllers;
    this.disableSeekBar = disableSeekBar;
    this.disableSeekBarText = disableSeekBarText;
    this.endText = endText;
    this.endTextContainer = endTextContainer;
    this.expandedControllerLayout = expandedControllerLayout;
    this.liveIndicatorDot = liveIndicatorDot;
    this.liveIndicatorText = liveIndicatorText;
    this.liveIndicators = liveIndicators;
    this.loadingIndicator = loadingIndicator;
    this.seekBar = seekBar;
    this.seekBarIndicators = seekBarIndicators;
    this.startText = startText;
    this.startTextContainer = startTextContainer;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.tooltipContainer = tooltipContainer;
  }

  /**
   * Returns the RelativeLayout that bind received and cast, which is also held in
   * expandedControllerLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastExpandedControllerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastExpandedControllerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout params; attaching
    // happens below, and parent must be non-null whenever attachToParent is true because addView
    // is called on it.
    View root = inflater.inflate(R.layout.cast_expanded_controller_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths pass through bind, so a layout that lacks any required view fails here
    // with that view's name in the message.
    return bind(root);
  }

  /**
   * Precondition: rootView must contain every id below somewhere in its tree and must itself be a
   * RelativeLayout; otherwise bind throws a NullPointerException or a ClassCastException.
   */
  @NonNull
  public static CastExpandedControllerActivityBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id still in id.
    int id;
    // Lookups run in field order and stop at the first null. For example, if
    // ad_background_image_view is found but ad_container is not, no later id is searched and the
    // message names only ad_container.
    missingId: {
      id = R.id.ad_background_image_view;
      // findViewById also matches rootView itself, so an id placed on the root would satisfy a
      // lookup.
      View adBackgroundImageView = rootView.findViewById(id);
      if (adBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.ad_container;
      RelativeLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      ImageView adImageView = rootView.findViewById(id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_in_progress_label;
      TextView adInProgressLabel = rootView.findViewById(id);
      if (adInProgressLabel == null) {
        break missingId;
      }

      id = R.id.ad_label;
      TextView adLabel = rootView.findViewById(id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.ad_skip_button;
      TextView adSkipButton = rootView.findViewById(id);
      if (adSkipButton == null) {
        break missingId;
      }

      id = R.id.ad_skip_text;
      TextView adSkipText = rootView.findViewById(id);
      if (adSkipText == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = rootView.findViewById(id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.background_place_holder_image_view;
      ImageView backgroundPlaceHolderImageView = rootView.findViewById(id);
      if (backgroundPlaceHolderImageView == null) {
        break missingId;
      }

      id = R.id.blurred_background_image_view;
      ImageView blurredBackgroundImageView = rootView.findViewById(id);
      if (blurredBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.button_0;
      ImageButton button0 = rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ImageButton button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ImageButton button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      ImageButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_play_pause_toggle;
      ImageButton buttonPlayPauseToggle = rootView.findViewById(id);
      if (buttonPlayPauseToggle == null) {
        break missingId;
      }

      // The generic assignment casts the found view to CastSeekBar, so a different widget type
      // under this id throws ClassCastException before the null check runs.
      id = R.id.cast_seek_bar;
      CastSeekBar castSeekBar = rootView.findViewById(id);
      if (castSeekBar == null) {
        break missingId;
      }

      id = R.id.controllers;
      RelativeLayout controllers = rootView.findViewById(id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.disable_seek_bar;
      View disableSeekBar = rootView.findViewById(id);
      if (disableSeekBar == null) {
        break missingId;
      }

      id = R.id.disable_seek_bar_text;
      TextView disableSeekBarText = rootView.findViewById(id);
      if (disableSeekBarText == null) {
        break missingId;
      }

      id = R.id.end_text;
      TextView endText = rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.end_text_container;
      RelativeLayout endTextContainer = rootView.findViewById(id);
      if (endTextContainer == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root itself serves as this view.
      // The cast throws ClassCastException if the root is not a RelativeLayout. At this point id
      // still holds end_text_container's id, which does no harm because the next lookup reassigns
      // id before any break.
      RelativeLayout expandedControllerLayout = (RelativeLayout) rootView;

      id = R.id.live_indicator_dot;
      ImageView liveIndicatorDot = rootView.findViewById(id);
      if (liveIndicatorDot == null) {
        break missingId;
      }

      id = R.id.live_indicator_text;
      TextView liveIndicatorText = rootView.findViewById(id);
      if (liveIndicatorText == null) {
        break missingId;
      }

      id = R.id.live_indicators;
      RelativeLayout liveIndicators = rootView.findViewById(id);
      if (liveIndicators == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_indicators;
      RelativeLayout seekBarIndicators = rootView.findViewById(id);
      if (seekBarIndicators == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.start_text_container;
      RelativeLayout startTextContainer = rootView.findViewById(id);
      if (startTextContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The toolbar's id comes from the com.quatefen.tv.appcore R class rather than this module's
      // R, so the id is defined in that module's resources.
      id = com.quatefen.tv.appcore.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltip = rootView.findViewById(id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      RelativeLayout tooltipContainer = rootView.findViewById(id);
      if (tooltipContainer == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the same rootView is passed both as the root
      // and as expandedControllerLayout.
      return new CastExpandedControllerActivityBinding((RelativeLayout) rootView,
          adBackgroundImageView, adContainer, adImageView, adInProgressLabel, adLabel,
          adSkipButton, adSkipText, backgroundImageView, backgroundPlaceHolderImageView,
          blurredBackgroundImageView, button0, button1, button2, button3, buttonPlayPauseToggle,
          castSeekBar, controllers, disableSeekBar, disableSeekBarText, endText, endTextContainer,
          expandedControllerLayout, liveIndicatorDot, liveIndicatorText, liveIndicators,
          loadingIndicator, seekBar, seekBarIndicators, startText, startTextContainer, statusText,
          toolbar, tooltip, tooltipContainer);
    }
    // Converts the numeric id that was left in id into its full resource name, which has the form
    // package:type/entry, so the message names the missing resource, for example one ending in
    // id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // As a result, inflating a layout that lacks a view fails at bind time rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
