/*
 * Holds typed references to the views of the catch-up playback screen layout, so activity code can
 * use them without repeated lookups. inflate() creates the layout, and bind() finds twenty-one
 * required child views under the root and keeps them in final fields. The root itself must be a
 * RelativeLayout, which getRoot() returns. bind() stops at the first view it cannot find and
 * throws a NullPointerException naming that id's resource. A layout that lacks any of these views
 * therefore fails at binding time rather than later, when the view is used.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.branovex.android.player.PlayerView;
import com.branovex.sdk.thumbs.DefaultThumbnailView;
import com.quatefen.tv.R;
import com.quatefen.tv.view.FitSystemWindowsFrameLayout;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class ActivityCatchupBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultThumbnailView defaultThumbnailView;

  @NonNull
  public final FitSystemWindowsFrameLayout fitSystemToolbar;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivFastForwardHint;

  @NonNull
  public final ImageView ivRewind;

  @NonNull
  public final ImageView ivRewindHint;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final View paddingAfter;

  @NonNull
  public final View paddingBefore;

  @NonNull
  public final AspectRatioFrameLayout playerContainer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final TextView previewProgressLabel;

  @NonNull
  public final LinearLayout previewProgressLabelFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout retryOverlay;

  @NonNull
  public final RelativeLayout rlSeekHint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOriginalPlaytime;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind() is the only way in; that guarantees every field was found and is non-null.
   */
  private ActivityCatchupBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultThumbnailView defaultThumbnailView,
      @NonNull FitSystemWindowsFrameLayout fitSystemToolbar, @NonNull ImageView ivFastForward,
      @NonNull ImageView ivFastForwardHint, @NonNull ImageView ivRewind,
      @NonNull ImageView ivRewindHint, @NonNull TextView loadingText, @NonNull View paddingAfter,
      @NonNull View paddingBefore, @NonNull AspectRatioFrameLayout playerContainer,
      @NonNull PlayerView playerView, @NonNull FrameLayout previewContainer,
      @NonNull TextView previewProgressLabel, @NonNull LinearLayout previewProgressLabelFrame,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout retryOverlay,
      @NonNull RelativeLayout rlSeekHint, @NonNull Toolbar toolbar,
      @NonNull TextView tvOriginalPlaytime, @NonNull TextView tvRetry, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.defaultThumbnailView = defaultThumbnailView;
    this.fitSystemToolbar = fitSystemToolbar;
    this.ivFastForward = ivFastForward;
    this.ivFastForwardHint = ivFastForwardHint;
    this.ivRewind = ivRewind;
    this.ivRewindHint = ivRewindHint;
    this.loadingText = loadingText;
    this.paddingAfter = paddingAfter;
    this.paddingBefore = paddingBefore;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.previewContainer = previewContainer;
    this.previewProgressLabel = previewProgressLabel;
    this.previewProgressLabelFrame = previewProgressLabelFrame;
    this.progressBar = progressBar;
    this.retryOverlay = retryOverlay;
    this.rlSeekHint = rlSeekHint;
    this.toolbar = toolbar;
    this.tvOriginalPlaytime = tvOriginalPlaytime;
    this.tvRetry = tvRetry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so its layout params are applied to the root,
    // and attaching is done by hand below. With attachToParent true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_catchup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached, the binding is built from the inflated root, not from the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCatchupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // The labelled block lets any failed lookup break out to the error path with id still holding
    // the missing view's id. Reaching the return means all twenty-one views were found.
    missingId: {
      id = R.id.defaultThumbnailView;
      // findViewById searches the root and its whole subtree, so these views may sit at any depth.
      // A view with a matching id but a different class fails on assignment with a
      // ClassCastException, not through this null check.
      DefaultThumbnailView defaultThumbnailView = rootView.findViewById(id);
      if (defaultThumbnailView == null) {
        break missingId;
      }

      id = R.id.fitSystemToolbar;
      FitSystemWindowsFrameLayout fitSystemToolbar = rootView.findViewById(id);
      if (fitSystemToolbar == null) {
        break missingId;
      }

      id = R.id.ivFastForward;
      ImageView ivFastForward = rootView.findViewById(id);
      if (ivFastForward == null) {
        break missingId;
      }

      id = R.id.ivFastForwardHint;
      ImageView ivFastForwardHint = rootView.findViewById(id);
      if (ivFastForwardHint == null) {
        break missingId;
      }

      id = R.id.ivRewind;
      ImageView ivRewind = rootView.findViewById(id);
      if (ivRewind == null) {
        break missingId;
      }

      id = R.id.ivRewindHint;
      ImageView ivRewindHint = rootView.findViewById(id);
      if (ivRewindHint == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.paddingAfter;
      // Declared as a plain View, so a widget of any class with this id is accepted.
      View paddingAfter = rootView.findViewById(id);
      if (paddingAfter == null) {
        break missingId;
      }

      id = R.id.paddingBefore;
      View paddingBefore = rootView.findViewById(id);
      if (paddingBefore == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      AspectRatioFrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.previewProgressLabel;
      TextView previewProgressLabel = rootView.findViewById(id);
      if (previewProgressLabel == null) {
        break missingId;
      }

      id = R.id.previewProgressLabelFrame;
      LinearLayout previewProgressLabelFrame = rootView.findViewById(id);
      if (previewProgressLabelFrame == null) {
        break missingId;
      }

      // The progressBar and toolbar ids come from other modules' R classes (com.quatefen.core and
      // com.quatefen.tv.appcore), not com.quatefen.tv.R. Renaming those ids there breaks these lookups.
      id = com.quatefen.core.R.id.progressBar;
      // This id still has to exist under this root. If the layout holds no view with it, binding
      // fails here like any other lookup.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryOverlay;
      LinearLayout retryOverlay = rootView.findViewById(id);
      if (retryOverlay == null) {
        break missingId;
      }

      id = R.id.rlSeekHint;
      RelativeLayout rlSeekHint = rootView.findViewById(id);
      if (rlSeekHint == null) {
        break missingId;
      }

      id = com.quatefen.tv.appcore.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOriginalPlaytime;
      TextView tvOriginalPlaytime = rootView.findViewById(id);
      if (tvOriginalPlaytime == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityCatchupBinding((RelativeLayout) rootView, defaultThumbnailView,
          fitSystemToolbar, ivFastForward, ivFastForwardHint, ivRewind, ivRewindHint, loadingText,
          paddingAfter, paddingBefore, playerContainer, playerView, previewContainer,
          previewProgressLabel, previewProgressLabelFrame, progressBar, retryOverlay, rlSeekHint,
          toolbar, tvOriginalPlaytime, tvRetry, tvTitle);
    }
    // Turns the numeric id into its full resource name for the message. For example, if tvRetry is
    // absent, id still holds R.id.tvRetry, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
